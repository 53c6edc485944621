// Replacement of Connect SDK's SSDP discovery provider: only its class is named, when services are
// registered; DiscoveryManager finds the stand-in TVs (standin.StandInTv) instead of asking the network.
package com.connectsdk.discovery.provider;

public class SSDPDiscoveryProvider {
}

/*
 * Callback contract for a MAC address lookup: result or error.
 */
package com.connectsdk.device

import com.connectsdk.service.command.ServiceCommandError

interface MacAddressListener {
    fun onMacAddressReceived(ip: String?, mac: String?)

    fun onError(error: ServiceCommandError?)
}

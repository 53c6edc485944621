/*
 * Serializable value holding a device, a service description and a list of channel ids, with
 * static field headers for fields 1 to 3. equals and hashCode treat two nulls as equal and compare
 * fields that are present, and toString prints each field or null.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class ServiceEndpointData implements Serializable {

    /**
     * The headers give ids 1 to 3 to device, serviceDescription and channelIds; the two record
     * fields share code 12, and the list uses 15.
     */
    public static final FieldHeader DEVICE_FIELD = new FieldHeader((byte) 12, (short) 1);
    public static final FieldHeader SERVICE_DESCRIPTION_FIELD = new FieldHeader((byte) 12, (short) 2);
    public static final FieldHeader CHANNEL_IDS_FIELD = new FieldHeader((byte) 15, (short) 3);
    public Device device;
    public ServiceDescription serviceDescription;
    public List<String> channelIds;

    public ServiceEndpointData(Device device, ServiceDescription serviceDescription, List<String> channelIds) {
        // this() runs the empty constructor first, which sets nothing, so all three fields come
        // only from the arguments.
        this();
        this.device = device;
        this.serviceDescription = serviceDescription;
        this.channelIds = channelIds;
    }

    public ServiceEndpointData() { }

    @Override
    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        }

        // The class is final, so instanceof matches only this exact type, never a subclass.
        if(other instanceof ServiceEndpointData) {
            ServiceEndpointData otherServiceEndpointData = (ServiceEndpointData)other;
            boolean this_present_device = device != null;
            boolean other_present_device = otherServiceEndpointData.device != null;
            // A field mismatches when exactly one side is null, or when both are set and isEqualTo
            // returns false. Example: null against null continues, and null against a device
            // returns false.
            if((this_present_device || other_present_device) && !(this_present_device && other_present_device && device.isEqualTo(otherServiceEndpointData.device))) {
                return false;
            }
            boolean this_present_serviceDescription = serviceDescription != null;
            boolean other_present_serviceDescription = otherServiceEndpointData.serviceDescription != null;
            if((this_present_serviceDescription || other_present_serviceDescription) && !(this_present_serviceDescription && other_present_serviceDescription && serviceDescription.isEqualTo(otherServiceEndpointData.serviceDescription))) {
                return false;
            }
            boolean this_present_channelIds = channelIds != null;
            boolean other_present_channelIds = otherServiceEndpointData.channelIds != null;
            // channelIds is compared with List.equals, so the same ids in a different order are
            // unequal.
            if((this_present_channelIds || other_present_channelIds) && !(this_present_channelIds && other_present_channelIds && channelIds.equals(otherServiceEndpointData.channelIds))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field adds a presence flag before its value, so a null field still contributes to
        // the hash.
        HashBuilder hashCodeBuilder = new HashBuilder();
        boolean present_device = device != null;
        hashCodeBuilder.addFlag(present_device);
        if(present_device) {
            hashCodeBuilder.addValue(device);
        }
        boolean present_serviceDescription = serviceDescription != null;
        hashCodeBuilder.addFlag(present_serviceDescription);
        if(present_serviceDescription) {
            hashCodeBuilder.addValue(serviceDescription);
        }
        boolean present_channelIds = channelIds != null;
        hashCodeBuilder.addFlag(present_channelIds);
        if(present_channelIds) {
            hashCodeBuilder.addValue(channelIds);
        }
        return hashCodeBuilder.hash;
    }

    @Override
    public final String toString() {
        // An instance with every field null prints as ServiceEndpointData(device:null,
        // serviceDescription:null, channelIds:null).
        StringBuffer buffer = new StringBuffer("ServiceEndpointData(");
        buffer.append("device:");
        if(device == null) {
            buffer.append("null");
        } else {
            buffer.append(device);
        }
        buffer.append(", ");
        buffer.append("serviceDescription:");
        if(serviceDescription == null) {
            buffer.append("null");
        } else {
            buffer.append(serviceDescription);
        }
        buffer.append(", ");
        buffer.append("channelIds:");
        if(channelIds == null) {
            buffer.append("null");
        } else {
            buffer.append(channelIds);
        }
        buffer.append(")");
        return buffer.toString();
    }
}

/*
 * Two lookup tables that turn enum ordinals into 1-based switch case numbers, one for
 * ChatEntryPoint and one for ContactChannel; constants that are not listed map to 0.
 */
package app.ui;

public final class SwitchMaps {
    public static final int[] IdentificationMethodWhenMappings = new int[ChatEntryPoint.values().length];
    /**
     * Final but assigned in the static block, which must create the array before the six entries
     * below fill it.
     */
    public static final int[] ContactChannelWhenMappings;

    static {
        IdentificationMethodWhenMappings[ChatEntryPoint.SPID_ID.ordinal()] = 1;
        IdentificationMethodWhenMappings[ChatEntryPoint.SPID.ordinal()] = 2;
        IdentificationMethodWhenMappings[ChatEntryPoint.APP.ordinal()] = 3;
        ContactChannelWhenMappings = new int[ContactChannel.values().length];
        ContactChannelWhenMappings[ContactChannel.CUSTOMER_RELATIONSHIP_TEL.ordinal()] = 1;
        ContactChannelWhenMappings[ContactChannel.CUSTOMER_RELATIONSHIP_CALLBACK.ordinal()] = 2;
        ContactChannelWhenMappings[ContactChannel.ADVISOR_EMAIL.ordinal()] = 3;
        ContactChannelWhenMappings[ContactChannel.ADVISOR_TEL.ordinal()] = 4;
        ContactChannelWhenMappings[ContactChannel.ADVISOR_APPOINTMENT.ordinal()] = 5;
        ContactChannelWhenMappings[ContactChannel.CUSTOMER_RELATIONSHIP_CHAT.ordinal()] = 6;
    }
}

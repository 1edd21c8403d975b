package app.resources2;

/**
 * Primary class, which contains multiple resource IDs.
 */
public final class ResourceIdsPrimary {

    /**
     * The first resource ID.
     */
    public static final int firstResourceId = 0x7f0400bd;

    /**
     * The second resource ID.
     */
    public static final int secondResourceId = 0x7f0400c2;

    /**
     * The third resource ID.
     */
    public static final int thirdResourceId = 0x7f040138;

    /**
     * The fourth resource ID.
     */
    public static final int fourthResourceId = 0x7f0402b5;

}

package app.resources2;

/**
 * Secondary class, which contains a single resource ID.
 */
public final class ResourceIdsSecondary {

    /**
     * The first and only resource ID.
     */
    public static final int singleResourceId = 0x7f0c0077;

}

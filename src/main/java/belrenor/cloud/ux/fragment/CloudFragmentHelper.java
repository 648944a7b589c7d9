package belrenor.cloud.ux.fragment;

/**
 * Told how many entries of a black or white list are selected.
 */
public interface CloudFragmentHelper {
    void notifyCount(int count);
}

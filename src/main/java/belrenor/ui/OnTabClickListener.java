/*
 * Callback given the child index of a clicked tab in TabLayout.
 */
package belrenor.ui;

public interface OnTabClickListener
{
    void onTabSelected(int i);
}

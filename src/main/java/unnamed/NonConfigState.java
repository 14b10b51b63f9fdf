/*
 * Pairs a fragment list with a list of child states of its own type, forming a tree; both
 * references are final and returned as given.
 */
package unnamed;

import java.util.List;

public class NonConfigState {
    private final List<Fragment> fragments;
    private final List<NonConfigState> childNonConfigs;

    NonConfigState(
            List<Fragment> fragments, List<NonConfigState> childNonConfigs) {
        this.fragments = fragments;
        this.childNonConfigs = childNonConfigs;
    }

    List<Fragment> getFragments() {
        return fragments;
    }

    List<NonConfigState> getChildNonConfigs() {
        return childNonConfigs;
    }
}

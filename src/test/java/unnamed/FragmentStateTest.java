/*
 * Tests parcel round trips of FragmentState and FragmentManagerState in this package. The fragment
 * helper writes fields such as mIndex and mTag directly, and written() writes a Parcelable into a
 * Parcel and rewinds it for reading. The first test rebuilds a fragment through instantiate with a
 * FragmentHost. The second checks that the arrays in FragmentManagerState come back in their
 * order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentStateTest {

    /**
     * Public, static and with an implicit no-argument constructor, so instantiate can create a
     * fresh object of the recorded class.
     */
    public static class SampleFragment extends Fragment {
    }

    private static SampleFragment fragment(int index, String tag) {
        SampleFragment fragment = new SampleFragment();
        fragment.mIndex = index;
        fragment.mTag = tag;
        return fragment;
    }

    private static Parcel written(android.os.Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // Without the rewind, reading would start after the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void instantiateRebuildsTheFragmentFromAParcel() {
        SampleFragment original = fragment(3, "logo");
        original.mFromLayout = true;
        original.mFragmentId = 7;
        original.mContainerId = 9;
        original.mDetached = true;
        original.mArguments = new Bundle();
        original.mArguments.putString("video", "/sdcard/clip.mp4");

        FragmentState state = FragmentState.CREATOR.createFromParcel(written(new FragmentState(original)));
        FragmentHost host = new FragmentHost(RuntimeEnvironment.getApplication());
        // The two null arguments are passed as they are, and the rebuild must still succeed.
        Fragment copy = state.instantiate(host, null, null);

        assertSame(SampleFragment.class, copy.getClass());
        assertNotSame(original, copy);
        assertEquals(3, copy.mIndex);
        assertEquals(7, copy.mFragmentId);
        assertEquals(9, copy.mContainerId);
        assertEquals("logo", copy.mTag);
        assertTrue(copy.mFromLayout);
        // Fields never set on the original must come back at their defaults, while mRestored marks
        // the copy as rebuilt from state.
        assertFalse(copy.mRetainInstance);
        assertTrue(copy.mDetached);
        assertFalse(copy.mHidden);
        assertTrue(copy.mRestored);
        assertEquals("/sdcard/clip.mp4", copy.mArguments.getString("video"));
        // The rebuilt fragment must be attached to the host's own fragment manager.
        assertSame(host.fragmentManager, copy.mFragmentManager);
        // a second call hands back the same fragment
        assertSame(copy, state.instantiate(host, null, null));
    }

    @Test
    public void managerStateKeepsItsArraysInOrder() {
        FragmentManagerState state = new FragmentManagerState();
        state.fragmentStates = new FragmentState[]{new FragmentState(fragment(0, "first")), new FragmentState(fragment(1, "second"))};
        // The indices are out of order on purpose, so a reader that sorted them would fail the
        // check.
        state.indices = new int[]{4, 2};
        // Each entry carries a name and an index, and both are read back below.
        state.backStack = new BackStackState[]{new BackStackState("open", 0), new BackStackState("cut", 1)};

        FragmentManagerState copy = FragmentManagerState.CREATOR.createFromParcel(written(state));

        assertEquals("first", copy.fragmentStates[0].tag);
        assertEquals(1, copy.fragmentStates[1].index);
        assertArrayEquals(new int[]{4, 2}, copy.indices);
        assertEquals("open", copy.backStack[0].name);
        assertEquals(1, copy.backStack[1].index);
    }
}

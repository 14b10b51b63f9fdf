/*
 * Carries saved fragment states, an int array and back-stack states through a Parcel.
 * writeToParcel and the Parcel constructor must use the same order (fragment states, then ints,
 * then back stack); changing one side alone makes the other misread the data. CREATOR rebuilds
 * instances through the Parcel constructor, and the no-argument constructor leaves all three
 * arrays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentManagerState implements Parcelable {
    FragmentState[] fragmentStates;
    int[] indices;
    BackStackState[] backStack;

    public FragmentManagerState() {
    }

    public FragmentManagerState(Parcel in) {
        fragmentStates = in.createTypedArray(FragmentState.CREATOR);
        indices = in.createIntArray();
        backStack = in.createTypedArray(BackStackState.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(fragmentStates, flags);
        dest.writeIntArray(indices);
        dest.writeTypedArray(backStack, flags);
    }

    public static final Creator<FragmentManagerState> CREATOR
            = new Creator<FragmentManagerState>() {
        // createFromParcel and newArray only delegate to these two helpers.
        public FragmentManagerState readParcel(Parcel parcel) {
            return new FragmentManagerState(parcel);
        }

        public FragmentManagerState[] newArrayOfSize(int i) {
            return new FragmentManagerState[i];
        }

        @Override
        public FragmentManagerState createFromParcel(Parcel parcel) {
            return readParcel(parcel);
        }

        @Override
        public FragmentManagerState[] newArray(int size) {
            return newArrayOfSize(size);
        }
    };
}

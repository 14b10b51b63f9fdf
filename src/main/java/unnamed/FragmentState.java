/*
 * Snapshots one fragment's identity and flags so the fragment can be rebuilt later, and moves that
 * snapshot through a Parcel. The Fragment constructor copies fields from a live fragment; the
 * Parcel constructor and writeToParcel read and write the same fields in the same order.
 * instantiate creates the fragment by class name on its first call, copies the saved fields back
 * into it and caches it, so later calls return that same object.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

final class FragmentState implements Parcelable {
    final String className;
    final int index;
    final boolean fromLayout;
    final int fragmentId;
    final int containerId;
    final String tag;
    final boolean retainInstance;
    final boolean detached;
    final Bundle arguments;
    final boolean hidden;

    /**
     * The Fragment constructor leaves savedState null; only the Parcel constructor or a direct
     * assignment fills it.
     */
    Bundle savedState;

    /**
     * Instance built by instantiate; it stays null until the first call and is then reused.
     */
    Fragment fragment;

    public FragmentState(Parcel in) {
        className = in.readString();
        index = in.readInt();
        // Booleans travel as ints, with nonzero read as true, matching the 1 or 0 that
        // writeToParcel writes.
        fromLayout = in.readInt() != 0;
        fragmentId = in.readInt();
        containerId = in.readInt();
        tag = in.readString();
        retainInstance = in.readInt() != 0;
        detached = in.readInt() != 0;
        arguments = in.readBundle();
        hidden = in.readInt() != 0;
        savedState = in.readBundle();
    }

    public FragmentState(Fragment frag) {
        className = frag.getClass().getName();
        index = frag.mIndex;
        fromLayout = frag.mFromLayout;
        fragmentId = frag.mFragmentId;
        containerId = frag.mContainerId;
        tag = frag.mTag;
        retainInstance = frag.mRetainInstance;
        detached = frag.mDetached;
        arguments = frag.mArguments;
        hidden = frag.mHidden;
    }

    public Fragment instantiate(FragmentHost host, Fragment parent,
                                NonConfigState childNonConfig) {
        if (fragment == null) {
            final Context context = host.getContext();

            if (arguments != null) {
                // Both bundles get the host's class loader before use so that parcelled values of
                // app classes can be unmarshalled.
                arguments.setClassLoader(context.getClassLoader());
            }
            fragment = Fragment.instantiate(context, className, arguments);


            if (savedState != null) {
                savedState.setClassLoader(context.getClassLoader());
                fragment.mSavedFragmentState = savedState;
            }
            // The index is applied together with the parent fragment, which may differ from one
            // call to the next.
            fragment.setIndex(index, parent);
            fragment.mFromLayout = fromLayout;
            fragment.mRestored = true;
            fragment.mFragmentId = fragmentId;
            fragment.mContainerId = containerId;
            fragment.mTag = tag;
            fragment.mRetainInstance = retainInstance;
            fragment.mDetached = detached;
            fragment.mHidden = hidden;
            fragment.mFragmentManager = host.fragmentManager;

            if (FragmentDebug.DEBUG) {
                Log.v("FragmentManager", "Instantiated fragment " + fragment);
            }
        }
        // This sits outside the null check, so even a cached fragment takes the child non-config
        // state of the current caller.
        fragment.mChildNonConfig = childNonConfig;
        return fragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field: arguments comes before
        // hidden, and savedState is written last.
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(fragmentId);
        dest.writeInt(containerId);
        dest.writeString(tag);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(detached ? 1 : 0);
        dest.writeBundle(arguments);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeBundle(savedState);
    }

    public static final Creator<FragmentState> CREATOR
            = new Creator<FragmentState>() {
        public FragmentState readParcel(Parcel parcel) {
            return new FragmentState(parcel);
        }

        public FragmentState[] newArrayOfSize(int i) {
            return new FragmentState[i];
        }

        @Override
        public FragmentState createFromParcel(Parcel parcel) {
            return readParcel(parcel);
        }

        @Override
        public FragmentState[] newArray(int size) {
            return newArrayOfSize(size);
        }
    };
}

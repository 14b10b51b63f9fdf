// Stand-in for the support library's Fragment: only the state that FragmentState reads and sets.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class Fragment {
    int mIndex = -1;
    boolean mFromLayout;
    boolean mRestored;
    int mFragmentId;
    int mContainerId;
    String mTag;
    boolean mRetainInstance;
    boolean mDetached;
    boolean mHidden;
    Bundle mArguments;
    Bundle mSavedFragmentState;
    FragmentManagerImpl mFragmentManager;
    NonConfigState mChildNonConfig;

    /**
     * Creates the named Fragment class through the context's class loader, with its public no-argument
     * constructor, and hands it the arguments.
     */
    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.mArguments = args;
            }
            return f;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
    }

    /**
     * Ignores parent and sets no mWho, unlike the support library.
     */
    final void setIndex(int index, Fragment parent) {
        mIndex = index;
    }
}

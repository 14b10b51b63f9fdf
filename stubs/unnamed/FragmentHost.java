// Stand-in for the support library's fragment host: the context and the manager it lends fragments.
package unnamed;

import android.content.Context;

public class FragmentHost {
    private final Context context;
    final FragmentManagerImpl fragmentManager = new FragmentManagerImpl();

    public FragmentHost(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}

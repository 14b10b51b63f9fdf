/*
 * Abstract type: add and a(Fragment) return a FragmentTransaction, while a() and b() return ints.
 */
package unnamed;

public abstract class FragmentTransaction {
    public abstract int a();
    public abstract FragmentTransaction a(Fragment fragment);
    public abstract FragmentTransaction add(Fragment fragment, String tag);
    public abstract int b();

}

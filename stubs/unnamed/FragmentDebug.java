// Stand-in for the support library's fragment debug switch.
package unnamed;

class FragmentDebug {
    static boolean DEBUG = false;
}

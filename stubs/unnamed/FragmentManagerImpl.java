// Stand-in for the support library's fragment manager: fragments only hold a reference to it.
package unnamed;

class FragmentManagerImpl {
}

// Stand-in for the support library's Fragment, which Glide 3 names in its with(...) overloads.
package android.support.v4.app;

public class Fragment {
}

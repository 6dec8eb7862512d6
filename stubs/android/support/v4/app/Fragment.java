// Stands in for the Android support library's Fragment, which Glide 3.7.0's Glide.with overloads name.
package android.support.v4.app;

public class Fragment {
}

// Stands in for the Android support library's FragmentActivity, which Glide 3.7.0's Glide.with overloads name.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}

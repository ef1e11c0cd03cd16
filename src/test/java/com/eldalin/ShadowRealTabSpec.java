package com.eldalin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Pass-through shadow: lets the real TabHost.TabSpec run beside ShadowRealTabHost. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}

// Stand-in for HYPR trusted crypto (com.hypr.crypto): ParamSpec, the key parameters a trusted command acts on.
package com.hypr.crypto;

public class ParamSpec {
}

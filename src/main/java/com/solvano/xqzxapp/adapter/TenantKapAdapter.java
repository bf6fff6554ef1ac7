/*
 * Declares an empty public class with no fields, methods or superclass.
 */
package com.solvano.xqzxapp.adapter;

public class TenantKapAdapter {
}

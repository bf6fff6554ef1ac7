/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.solvano.xqzxapp.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {
}

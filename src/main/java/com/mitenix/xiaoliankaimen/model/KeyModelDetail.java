package com.mitenix.xiaoliankaimen.model;

import java.io.Serializable;

/**
 * A learned key of an infrared remote.
 */
public class KeyModelDetail implements Serializable {
}

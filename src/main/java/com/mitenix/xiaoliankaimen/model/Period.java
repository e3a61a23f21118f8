package com.mitenix.xiaoliankaimen.model;

import java.io.Serializable;

/**
 * A unit's water and power billing standard (appcity/getUnitPeriod.do).
 */
public class Period implements Serializable {
}

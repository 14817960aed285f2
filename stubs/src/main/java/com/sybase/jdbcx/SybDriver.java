/*
 * Stand-in for the jConnect driver interface com.sybase.jdbcx.SybDriver (not served by any
 * registry): a java.sql.Driver, implemented by com.sybase.jdbc4.jdbc.SybDriver.
 */
package com.sybase.jdbcx;

import java.sql.Driver;

public interface SybDriver extends Driver {
}

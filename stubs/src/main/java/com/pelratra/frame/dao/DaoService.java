package com.pelratra.frame.dao;

/**
 * Plain stand-in for the framework's DaoService, whose data-source switch has no database here:
 * selecting the default data source gives a handle that the caller closes when done.
 */
public class DaoService {

	public AutoCloseable selectDefaultDataSource() {
		return () -> {
		};
	}
}

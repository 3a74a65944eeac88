/*
 * Builds a single MyBatis SqlSessionFactory from mybatis-config.xml on the class path at first
 * use, and returns that same factory to every later caller.
 */
package id.my.berkah.util.dao;

import java.io.IOException;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

public class MyBatisConnectionFactory {

	private static SqlSessionFactory sqlSessionFactory;

	public static synchronized SqlSessionFactory getSqlSessionFactory() {
		if (sqlSessionFactory == null) {
			try {
				sqlSessionFactory = new SqlSessionFactoryBuilder().build(Resources.getResourceAsReader("mybatis-config.xml"));
			} catch (IOException ex) {
				// A missing or unreadable config file surfaces here as an unchecked exception on
				// every call until one succeeds.
				throw new IllegalStateException(ex);
			}
		}
		return sqlSessionFactory;
	}
}

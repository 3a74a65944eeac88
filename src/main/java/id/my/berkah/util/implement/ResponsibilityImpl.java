/*
 * Reads Responsibility lists through two MyBatis statements. Each call opens its own session and
 * closes it before returning. getResponsibilityByWhere passes the keyword unchanged as the
 * statement's single parameter.
 */
package id.my.berkah.util.implement;

import id.my.berkah.util.dao.MyBatisConnectionFactory;
import id.my.berkah.util.model.Responsibility;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class ResponsibilityImpl {

	public List<Responsibility> getResponsibilityAll() {
		try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession()) {
			return session.selectList("berkah.getResponsibilityAll");
		}
	}

	public List<Responsibility> getResponsibilityByWhere(String keyword) {
		try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession()) {
			return session.selectList("berkah.getResponsibilityByWhere", keyword);
		}
	}
}

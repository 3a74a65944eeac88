package id.my.berkah.util.implement;

import id.my.berkah.util.dao.MyBatisConnectionFactory;
import id.my.berkah.util.model.ParamDefaultBusinessUnit;

import org.apache.ibatis.session.SqlSession;

public class ProcedureUtilImpl {

	/** Calls the stored procedure, which fills in the param's business unit. */
	public ParamDefaultBusinessUnit getDefaultBusinessUnit(ParamDefaultBusinessUnit param) {
		try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession()) {
			session.selectOne("berkah.getDefaultBusinessUnit", param);
			return param;
		}
	}
}

/*
 * Reads call rates from a database through JDBC and maps each row into InternationalConnectVO
 * records. start() takes one Connection from the injected DataSource and keeps it in a field.
 * Every query then runs on it, so start() must succeed before selectRates, getAllRates or
 * selectGroupedRates is called. The SQL is not held here: each query method passes its configured
 * property name to initialProperties.getDefinition and runs the text that comes back. SQL errors
 * are logged or printed and never thrown, so callers get an empty list or null instead.
 */
package com.lanmelin.runtime.international.data;

import com.lanmelin.runtime.config.link.InitialProperties;
import com.lanmelin.runtime.international.InternationalConnectVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/** The Class RateDao. */
public class RateDao {

	private static final Logger logger = Logger.getLogger(RateDao.class);
	/**
	 * Source of the single connection opened by start(); set by setBoostBD.
	 */
	private DataSource boostBD;
	/**
	 * Shared by all queries. It stays null until start() succeeds and is not replaced once set.
	 */
	private Connection con = null;
	private InitialProperties initialProperties;
	/**
	 * These hold keys, not SQL: each one names the definition in initialProperties that holds the
	 * query to run.
	 */
	private String selectRatesQueryProperty;
	private String getAllRatesQueryProperty;
	private String selectGroupedRatesQueryProperty;

	public void start() {
		// Opens a connection only when none is held, so repeated calls do nothing. If
		// getConnection fails, the error is logged, con stays null and the next call tries again.
		if (con == null) {
			try {
				con = getConnection();
				logger.debug("Have connection to Spring_embeded db");
			} catch (SQLException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	private Connection getConnection() throws SQLException {
		return boostBD.getConnection();
	}

	public List<InternationalConnectVO> selectGroupedRates() {
		logger.info("Loading Rates gruped by Country");
		List<InternationalConnectVO> rates = new ArrayList<InternationalConnectVO>();
		Statement statement = null;
		ResultSet rs = null;
		// The SQL to run is whatever initialProperties.getDefinition returns for the configured
		// key.
		String selectGroupedRatesQuery = initialProperties.getDefinition(getSelectGroupedRatesQueryProperty());
		logger.info("selectGroupedRatesQuery: " + selectGroupedRatesQuery);
        try {
        	// Uses con directly, so start() must have run first.
        	statement = con.createStatement();
        	rs = statement.executeQuery(selectGroupedRatesQuery);
            logger.info("The query for lookup file : " + selectGroupedRatesQuery);
            System.out.println("The query for lookup file : " + selectGroupedRatesQuery);
            // The first nine columns map by position: country, area name, six mobile min/max
            // values for std, add5 and add10, then the two-hour mobile minutes. Each row becomes
            // its own record.
            while (rs.next()) {
            	InternationalConnectVO rate = new InternationalConnectVO();
            	rate.setCountry(rs.getString(1));
            	rate.setArea_name(rs.getString(2));
            	rate.setMobi_min_std(rs.getString(3));
            	rate.setMobi_max_std(rs.getString(4));
            	rate.setMobi_min_add5(rs.getString(5));
            	rate.setMobi_max_add5(rs.getString(6));
            	rate.setMobi_min_add10(rs.getString(7));
            	rate.setMobi_max_add10(rs.getString(8));
            	rate.setTwo_h_mobile_minutes(rs.getString(9));

            	rates.add(rate);
            }
        } catch (SQLException ex) {
        	// On failure the rows read so far stay in the list, so a partial or empty list is
        	// returned rather than an exception.
        	logger.error("Error loading rates", ex);
        } finally {
            try {
            	// Runs in the finally block on both paths; the result set is closed before its
            	// statement.
            	if (rs != null) rs.close();
            	if (statement != null) statement.close();
            } catch (SQLException ex) {           
            	logger.warn("Error closing db resources");
            }
        }
        return rates;
    }	
	// search rates on db based on phone number
	public InternationalConnectVO selectRates(String phone) {
		// Set once a row is read. It tells a real match apart from the record below, which exists
		// before the query runs and would otherwise be returned empty.
		boolean findRates = false;
		PreparedStatement stmt = null;
		ResultSet results = null;
		InternationalConnectVO rates = new InternationalConnectVO();
		String selectRatesQuery = initialProperties.getDefinition(getSelectRatesQueryProperty());
		try {
			stmt = con.prepareStatement(selectRatesQuery);
			// The candidate number binds to the first placeholder. DataProvider calls this once
			// for each shortened prefix.
			stmt.setString(1, phone);
			results = stmt.executeQuery();
			// Columns 1 to 33 map by position: landline, then mobile min/max for std, add5, add10,
			// gf1 and gf2, then country and area details, specific rates, phone number and
			// two-hour mobile minutes. If several rows come back, each overwrites the same record,
			// so the last row's values are returned.
			while (results.next()) {
				rates.setLand_min_std(results.getString(1));
				rates.setLand_max_std(results.getString(2));
				rates.setLand_min_add5(results.getString(3));
				rates.setLand_max_add5(results.getString(4));
				rates.setLand_min_add10(results.getString(5));
				rates.setLand_max_add10(results.getString(6));
				rates.setLand_min_gf1(results.getString(7));
				rates.setLand_max_gf1(results.getString(8));
				rates.setLand_min_gf2(results.getString(9));
				rates.setLand_max_gf2(results.getString(10));
				rates.setMobi_min_std(results.getString(11));
				rates.setMobi_max_std(results.getString(12));
				rates.setMobi_min_add5(results.getString(13));
				rates.setMobi_max_add5(results.getString(14));
				rates.setMobi_min_add10(results.getString(15));
				rates.setMobi_max_add10(results.getString(16));
				rates.setMobi_min_gf1(results.getString(17));
				rates.setMobi_max_gf1(results.getString(18));
				rates.setMobi_min_gf2(results.getString(19));
				rates.setMobi_max_gf2(results.getString(20));
				rates.setCountry(results.getString(21));
				rates.setArea_name(results.getString(22));
				rates.setSubgpu(results.getString(23));
				rates.setCity_service_name(results.getString(24));
				rates.setMobile_network(results.getString(25));
				rates.setSpecific_std(results.getString(26));
				rates.setSpecific_add5(results.getString(27));
				rates.setSpecific_add10(results.getString(28));
				rates.setSpecific_gf1(results.getString(29));
				rates.setSpecific_gf2(results.getString(30));
				rates.setSpecific_type(results.getString(31));
				rates.setPhone_number(results.getString(32));
				rates.setTwo_h_mobile_minutes(results.getString(33));
				logger.debug("Country found in query: " + results.getString(21));
				findRates = true;
			}
		} catch (SQLException sqlExcept) {
			// The error is printed, not thrown. findRates stays false unless rows were read before
			// the failure, so a failed query looks like no match.
			sqlExcept.printStackTrace();
		} finally {
			try {
				if (results != null) results.close();
				if (stmt != null) stmt.close();
			} catch (SQLException ex) {
				logger.warn("Error closing db resources");
			}
		}

		// null means no row matched, which makes DataProvider try a shorter prefix.
		if (findRates) {
			logger.debug("Search find rates for phone number : " + phone);
			return rates;
		} else {
			logger.debug("Search cant find rates for phone number : " + phone);
			return null;
		}
	}

	// retrieves all rates from db
	public List<InternationalConnectVO> getAllRates() {
		Statement stmt = null;
		ResultSet resultSet = null;
		// Empty if the query fails or returns no rows.
		ArrayList<InternationalConnectVO> listInternationalConnect = new ArrayList<InternationalConnectVO>();
		String selectAllRatesQuery = initialProperties.getDefinition(getGetAllRatesQueryProperty());
		try {
			stmt = con.createStatement();
			resultSet = stmt.executeQuery(selectAllRatesQuery);

			while (resultSet.next()) {
				// Unlike selectRates, this creates a new record for each row. Column 33 is not
				// read here, so the two-hour mobile minutes stay unset.
				InternationalConnectVO rates = new InternationalConnectVO();
				rates.setLand_min_std(resultSet.getString(1));
				rates.setLand_max_std(resultSet.getString(2));
				rates.setLand_min_add5(resultSet.getString(3));
				rates.setLand_max_add5(resultSet.getString(4));
				rates.setLand_min_add10(resultSet.getString(5));
				rates.setLand_max_add10(resultSet.getString(6));
				rates.setLand_min_gf1(resultSet.getString(7));
				rates.setLand_max_gf1(resultSet.getString(8));
				rates.setLand_min_gf2(resultSet.getString(9));
				rates.setLand_max_gf2(resultSet.getString(10));
				rates.setMobi_min_std(resultSet.getString(11));
				rates.setMobi_max_std(resultSet.getString(12));
				rates.setMobi_min_add5(resultSet.getString(13));
				rates.setMobi_max_add5(resultSet.getString(14));
				rates.setMobi_min_add10(resultSet.getString(15));
				rates.setMobi_max_add10(resultSet.getString(16));
				rates.setMobi_min_gf1(resultSet.getString(17));
				rates.setMobi_max_gf1(resultSet.getString(18));
				rates.setMobi_min_gf2(resultSet.getString(19));
				rates.setMobi_max_gf2(resultSet.getString(20));
				rates.setCountry(resultSet.getString(21));
				rates.setArea_name(resultSet.getString(22));
				rates.setSubgpu(resultSet.getString(23));
				rates.setCity_service_name(resultSet.getString(24));
				rates.setMobile_network(resultSet.getString(25));
				rates.setSpecific_std(resultSet.getString(26));
				rates.setSpecific_add5(resultSet.getString(27));
				rates.setSpecific_add10(resultSet.getString(28));
				rates.setSpecific_gf1(resultSet.getString(29));
				rates.setSpecific_gf2(resultSet.getString(30));
				rates.setSpecific_type(resultSet.getString(31));
				rates.setPhone_number(resultSet.getString(32));
				logger.debug("Country found in query: " + resultSet.getString(21));
				listInternationalConnect.add(rates);

			}
		} catch (SQLException sqlExcept) {
			// Printed and swallowed, so the rows read so far are still returned.
			sqlExcept.printStackTrace();
		} finally {
			try {
				if (resultSet != null) resultSet.close();
				if (stmt != null) stmt.close();
			} catch (SQLException ex) {
				logger.warn("Error closing db resources");
			}
		}
		return listInternationalConnect;
	}
	
	/*
	 * ********* Getters and Settters ********
	 */
	public void setBoostBD(DataSource boostBD) {
		this.boostBD = boostBD;
	}

	/**
	 * Supplies the SQL definitions for all three query keys and must be set before any query runs.
	 */
	public void setInitialProperties(InitialProperties initialProperties) {
		this.initialProperties = initialProperties;
	}

	public String getSelectRatesQueryProperty() {
		return selectRatesQueryProperty;
	}

	public void setSelectRatesQueryProperty(String selectRatesQueryProperty) {
		this.selectRatesQueryProperty = selectRatesQueryProperty;
	}

	public String getGetAllRatesQueryProperty() {
		return getAllRatesQueryProperty;
	}

	public void setGetAllRatesQueryProperty(String getAllRatesQueryProperty) {
		this.getAllRatesQueryProperty = getAllRatesQueryProperty;
	}

	public String getSelectGroupedRatesQueryProperty() {
		return selectGroupedRatesQueryProperty;
	}

	public void setSelectGroupedRatesQueryProperty(String selectGroupedRatesQueryProperty) {
		this.selectGroupedRatesQueryProperty = selectGroupedRatesQueryProperty;
	}

}

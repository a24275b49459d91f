-- One row per dialled prefix. Rates are per minute; two_h_mobile_minutes is negative for none.
CREATE TABLE rates (
	country VARCHAR(60) NOT NULL,
	area_name VARCHAR(20) NOT NULL,
	subgpu VARCHAR(10),
	city_service_name VARCHAR(80),
	mobile_network VARCHAR(60),
	dialed_digits VARCHAR(20) NOT NULL PRIMARY KEY,
	std_rate DOUBLE NOT NULL,
	add5_rate DOUBLE NOT NULL,
	add10_rate DOUBLE NOT NULL,
	gf1_rate DOUBLE NOT NULL,
	gf2_rate DOUBLE NOT NULL,
	two_h_mobile_minutes INT NOT NULL
);

-- Lowest and highest rates of each country's Landline and Mobile rows.
CREATE VIEW area_rates AS
SELECT country, area_name,
	MIN(std_rate) AS min_std, MAX(std_rate) AS max_std,
	MIN(add5_rate) AS min_add5, MAX(add5_rate) AS max_add5,
	MIN(add10_rate) AS min_add10, MAX(add10_rate) AS max_add10,
	MIN(gf1_rate) AS min_gf1, MAX(gf1_rate) AS max_gf1,
	MIN(gf2_rate) AS min_gf2, MAX(gf2_rate) AS max_gf2,
	MAX(two_h_mobile_minutes) AS two_h_mobile_minutes
FROM rates GROUP BY country, area_name;

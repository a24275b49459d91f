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

-- Each dialled prefix with its country's Landline and Mobile ranges, in the column order that
-- RateDao reads.
CREATE VIEW phone_rates AS
SELECT l.min_std AS land_min_std, l.max_std AS land_max_std, l.min_add5 AS land_min_add5,
	l.max_add5 AS land_max_add5, l.min_add10 AS land_min_add10, l.max_add10 AS land_max_add10,
	l.min_gf1 AS land_min_gf1, l.max_gf1 AS land_max_gf1, l.min_gf2 AS land_min_gf2, l.max_gf2 AS land_max_gf2,
	m.min_std AS mobi_min_std, m.max_std AS mobi_max_std, m.min_add5 AS mobi_min_add5,
	m.max_add5 AS mobi_max_add5, m.min_add10 AS mobi_min_add10, m.max_add10 AS mobi_max_add10,
	m.min_gf1 AS mobi_min_gf1, m.max_gf1 AS mobi_max_gf1, m.min_gf2 AS mobi_min_gf2, m.max_gf2 AS mobi_max_gf2,
	r.country, r.area_name, r.subgpu, r.city_service_name, r.mobile_network,
	r.std_rate AS specific_std, r.add5_rate AS specific_add5, r.add10_rate AS specific_add10,
	r.gf1_rate AS specific_gf1, r.gf2_rate AS specific_gf2, r.area_name AS specific_type,
	r.dialed_digits AS phone_number, r.two_h_mobile_minutes
FROM rates r
LEFT JOIN area_rates l ON l.country = r.country AND l.area_name = 'Landline'
LEFT JOIN area_rates m ON m.country = r.country AND m.area_name = 'Mobile';

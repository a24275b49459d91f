INSERT INTO rates VALUES
('MEXICO', 'Landline', 'S000', 'UNDEFINED FIXED CODES DEFAULT TO COUNTRY CODE LEVEL', '', '52', 0.08, 0.02, 0.0, 0.05, 0.05, -1),
('MEXICO', 'Landline', 'S001', 'MEXICO CITY', '', '5255', 0.05, 0.0, 0.0, 0.03, 0.03, -1),
('MEXICO', 'Mobile', 'S002', 'MOBILE', 'TELCEL', '521', 0.15, 0.05, 0.0, 0.1, 0.1, 200),
('DOMINICAN REPUBLIC', 'Landline', 'S000', 'SANTO DOMINGO', '', '1809', 0.1, 0.03, 0.0, 0.05, 0.05, -1),
('DOMINICAN REPUBLIC', 'Mobile', 'S001', 'MOBILE', 'CLARO', '1829', 0.2, 0.1, 0.05, 0.15, 0.15, -1),
('UNITED KINGDOM', 'Landline', 'S000', 'LONDON', '', '44', 0.05, 0.0, 0.0, 0.0, 0.0, -1),
('UNITED KINGDOM', 'Mobile', 'S001', 'MOBILE', 'VODAFONE', '447', 0.2, 0.1, 0.05, 0.1, 0.1, -1),
('INDIA', 'Landline', 'S000', 'UNDEFINED FIXED CODES DEFAULT TO COUNTRY CODE LEVEL', '', '91', 0.03, 0.0, 0.0, 0.02, 0.02, -1),
('INDIA', 'Mobile', 'S001', 'MOBILE', 'AIRTEL', '919', 0.03, 0.0, 0.0, 0.02, 0.02, 200);

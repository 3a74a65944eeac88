-- Re-runnable as MariaDB's root: mariadb < src/main/sql/schema.sql
CREATE DATABASE IF NOT EXISTS berkah;
CREATE USER IF NOT EXISTS 'berkah'@'localhost' IDENTIFIED BY 'berkah';
GRANT ALL PRIVILEGES ON berkah.* TO 'berkah'@'localhost';
USE berkah;
DROP TABLE IF EXISTS user_responsibility, responsibility, menu, business_unit;

CREATE TABLE business_unit (bu_id INT PRIMARY KEY, bu_code VARCHAR(9), bu_description VARCHAR(99), curr_code CHAR(3));
INSERT INTO business_unit VALUES
	(1, 'JKT01', 'Jakarta Head Office', 'IDR'), (2, 'JKT02', 'Jakarta Warehouse', 'IDR'),
	(3, 'BDG01', 'Bandung Branch', 'IDR'), (4, 'SBY01', 'Surabaya Branch', 'IDR'),
	(5, 'MDN01', 'Medan Branch', 'IDR'), (6, 'MKS01', 'Makassar Branch', 'IDR'),
	(7, 'DPS01', 'Denpasar Branch', 'IDR'), (8, 'SMG01', 'Semarang Branch', 'IDR'),
	(9, 'YOG01', 'Yogyakarta Branch', 'IDR'), (10, 'PLM01', 'Palembang Branch', 'IDR'),
	(11, 'SGP01', 'Singapore Office', 'SGD'), (12, 'KUL01', 'Kuala Lumpur Office', 'MYR'),
	(13, 'USA01', 'New York Office', 'USD');

CREATE TABLE menu (menu_id INT PRIMARY KEY, parent_id INT, menu_name VARCHAR(99));
INSERT INTO menu VALUES
	(1, NULL, 'Purchasing'), (11, 1, 'Purchase Request'), (12, 1, 'Purchase Order'), (13, 1, 'Reports'),
	(131, 13, 'PO Outstanding'), (2, NULL, 'Inventory'), (21, 2, 'Goods Receipt'), (22, 2, 'Stock Transfer'),
	(3, NULL, 'General Ledger'), (31, 3, 'Journal Entry'), (32, 3, 'Trial Balance');

CREATE TABLE responsibility (responsibility_id INT PRIMARY KEY, responsibility_name VARCHAR(99),
	responsibility_description VARCHAR(99), menu_id INT, application_id INT);
INSERT INTO responsibility VALUES
	(1, 'Purchasing Manager', 'Purchase requests and orders', 1, 201),
	(2, 'Inventory Clerk', 'Goods receipts and stock transfers', 2, 401),
	(3, 'GL Accountant', 'Journals and trial balance', 3, 101);

CREATE TABLE user_responsibility (user_id INT, responsibility_id INT, bu_id INT, PRIMARY KEY (user_id, responsibility_id));
INSERT INTO user_responsibility VALUES (1, 1, 1), (1, 2, 2), (1, 3, 1), (2, 1, 11), (2, 2, 12), (2, 3, 13);

DROP PROCEDURE IF EXISTS get_default_business_unit;
DELIMITER //
CREATE PROCEDURE get_default_business_unit(IN p_user INT, IN p_responsibility INT,
	OUT p_bu_id INT, OUT p_bu_code VARCHAR(9), OUT p_bu_description VARCHAR(99), OUT p_curr_code CHAR(3))
BEGIN
	SELECT b.bu_id, b.bu_code, b.bu_description, b.curr_code INTO p_bu_id, p_bu_code, p_bu_description, p_curr_code
	FROM user_responsibility ur JOIN business_unit b ON b.bu_id = ur.bu_id
	WHERE ur.user_id = p_user AND ur.responsibility_id = p_responsibility;
END //
DELIMITER ;

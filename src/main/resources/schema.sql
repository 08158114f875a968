-- The table that DataViewerFactoryImpl's viewer reads.
CREATE SCHEMA IF NOT EXISTS crmv2;
CREATE TABLE IF NOT EXISTS crmv2.product (
  product_id BIGINT PRIMARY KEY,
  product_nbr VARCHAR(32),
  product_name VARCHAR(128),
  product_type VARCHAR(32),
  prod_func_type VARCHAR(32)
);

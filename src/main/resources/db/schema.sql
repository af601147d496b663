-- Schema of the program's main database (MySQL protocol; here MariaDB, BASE_TYPE "0").
-- Every table and column that server/base/DBManager.java reads or writes, plus view_transaction.
-- Loaded by db/start-db.sh into the databases taff and taff_test; safe to load again (IF NOT EXISTS / OR REPLACE).
-- String columns are NOT NULL DEFAULT '' because the code calls .trim()/.equals() on what it reads.
-- The configuration tables (dbdoor, dbreader, dbevent, time tables ...) are filled by the site's own set-up;
-- the program needs no row to start: it writes dbserver, dbqprocess, dbresult and the transaction tables itself.

SET NAMES utf8mb4;

-- ---------------------------------------------------------------- employees
CREATE TABLE IF NOT EXISTS dbemployee (
  idcard            VARCHAR(16)  NOT NULL,              -- key for insert-then-update pattern
  th_fname          VARCHAR(50)  NOT NULL DEFAULT '',
  th_sname          VARCHAR(50)  NOT NULL DEFAULT '',
  en_fname          VARCHAR(50)  NOT NULL DEFAULT '',
  en_sname          VARCHAR(50)  NOT NULL DEFAULT '',
  prefix            VARCHAR(20)  NOT NULL DEFAULT '',
  sex               VARCHAR(10)  NOT NULL DEFAULT '',
  email             VARCHAR(100) NOT NULL DEFAULT '',
  phone_no          VARCHAR(20)  NOT NULL DEFAULT '',
  nationality       VARCHAR(50)  NOT NULL DEFAULT '',
  issue             VARCHAR(2)   NOT NULL DEFAULT '01',
  pincode           VARCHAR(4)   NOT NULL DEFAULT '',
  st_date           DATE         NULL,                  -- rs.getDate, compared with 'yyyy-MM-dd'
  st_time           VARCHAR(5)   NOT NULL DEFAULT '00:00', -- 'HH:mm', string-compared
  ex_date           DATE         NULL,
  ex_time           VARCHAR(5)   NOT NULL DEFAULT '23:59',
  date_data         DATETIME     NULL,                  -- rs.getTimestamp
  use_finger        VARCHAR(1)   NOT NULL DEFAULT '0',
  use_map_card      VARCHAR(1)   NOT NULL DEFAULT '0',
  sn_card           VARCHAR(20)  NOT NULL DEFAULT '',   -- 14 chars (8+6) or 16 (setSNCard16)
  template          VARCHAR(1)   NOT NULL DEFAULT '0',
  emp_card          VARCHAR(30)  NOT NULL DEFAULT '',   -- reference id (getReferenceIDByIDCard)
  card_id           VARCHAR(20)  NOT NULL DEFAULT '',
  pass_word         VARCHAR(64)  NOT NULL DEFAULT '',   -- PASSWORD(?) output, 41 chars
  sec_code          VARCHAR(6)   NOT NULL DEFAULT '000001',
  pos_code          VARCHAR(6)   NOT NULL DEFAULT '000000',
  group_code        VARCHAR(13)  NOT NULL DEFAULT '000000',   -- CSV import allows up to 13
  type_code         VARCHAR(6)   NOT NULL DEFAULT '000001',
  current_level     VARCHAR(2)   NOT NULL DEFAULT '0',  -- anti-passback state
  current_io        VARCHAR(1)   NOT NULL DEFAULT 'O',
  current_rd        VARCHAR(5)   NOT NULL DEFAULT '',
  group_rd          VARCHAR(10)  NOT NULL DEFAULT '',
  message           VARCHAR(100) NOT NULL DEFAULT '',
  message_date      DATE         NULL,                  -- null checked; else 'yyyy-MM-dd'
  face_sn_card      VARCHAR(20)  NOT NULL DEFAULT '',
  face_pincode      VARCHAR(10)  NOT NULL DEFAULT '',
  face_identify_mode VARCHAR(2)  NOT NULL DEFAULT '',
  PRIMARY KEY (idcard),
  KEY ix_emp_sn_card (sn_card),
  KEY ix_emp_group (group_code),
  KEY ix_emp_card_id (card_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbblacklist (
  idcard            VARCHAR(16)  NOT NULL,
  active_datetime   DATE         NOT NULL,              -- compared with 'yyyy-MM-dd' via getString().equals
  active_always     VARCHAR(1)   NOT NULL DEFAULT '0',
  cancel_status     VARCHAR(1)   NOT NULL DEFAULT '0',
  record_detail     VARCHAR(255) NOT NULL DEFAULT '',
  record_date       DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (idcard, record_date)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbsection (
  sec_code          VARCHAR(6)   NOT NULL,
  en_desc           VARCHAR(100) NOT NULL DEFAULT '',
  PRIMARY KEY (sec_code)
) DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- sites / doors / readers
CREATE TABLE IF NOT EXISTS dbserver_config (
  server_code       VARCHAR(10)  NOT NULL,
  server_ip         VARCHAR(15)  NOT NULL DEFAULT '',   -- matched against DBManager.ipLocalServer
  path_output       VARCHAR(255) NOT NULL DEFAULT '',
  path_output_std   VARCHAR(255) NOT NULL DEFAULT '',
  access_token      VARCHAR(255) NOT NULL DEFAULT '',
  company_uuid      VARCHAR(64)  NOT NULL DEFAULT '',
  taff_id           VARCHAR(255) NOT NULL DEFAULT '',
  event_code        VARCHAR(255) NOT NULL DEFAULT '',
  start_trans_id    INT          NOT NULL DEFAULT 0,
  start_trans_id_temp INT        NOT NULL DEFAULT 0,
  branch_code       VARCHAR(20)  NOT NULL DEFAULT '',
  PRIMARY KEY (server_code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dblocation (
  locate_code       VARCHAR(10)  NOT NULL,
  server_code       VARCHAR(10)  NOT NULL DEFAULT '',
  group_lock        VARCHAR(10)  NOT NULL DEFAULT '',   -- getActionField("1")
  group_unlock      VARCHAR(10)  NOT NULL DEFAULT '',   -- "2"
  group_alarm       VARCHAR(10)  NOT NULL DEFAULT '',   -- "3"
  group_output3     VARCHAR(10)  NOT NULL DEFAULT '',   -- "4"
  group_output4     VARCHAR(10)  NOT NULL DEFAULT '',   -- "5"
  PRIMARY KEY (locate_code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbdoor (
  door_id           VARCHAR(4)   NOT NULL,              -- reader_no = door_id + '1'|'2'; substring(4,5)
  ip_address        VARCHAR(15)  NOT NULL DEFAULT '',
  en_desc           VARCHAR(100) NOT NULL DEFAULT '',
  locate_code       VARCHAR(10)  NOT NULL DEFAULT '',
  group_door        VARCHAR(10)  NOT NULL DEFAULT '',
  door_type         VARCHAR(2)   NOT NULL DEFAULT '',
  serial_no         VARCHAR(30)  NOT NULL DEFAULT '',
  hardware_model    VARCHAR(20)  NOT NULL DEFAULT '',
  time_increased_text INT        NOT NULL DEFAULT 0,
  duplicate_ip      VARCHAR(1)   NOT NULL DEFAULT '0',
  compare_mode      VARCHAR(1)   NOT NULL DEFAULT '0',  -- '3' = online check (MU cfg width 1)
  PRIMARY KEY (door_id),
  KEY ix_door_ip (ip_address),
  KEY ix_door_serial (serial_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbreader (
  reader_no         VARCHAR(5)   NOT NULL,
  door_id           VARCHAR(4)   NOT NULL,
  level_no          INT          NOT NULL DEFAULT 0,    -- Integer.parseInt(getString)
  status_io         VARCHAR(1)   NOT NULL DEFAULT 'I',
  clear_l1 VARCHAR(1) NOT NULL DEFAULT '0', clear_l2 VARCHAR(1) NOT NULL DEFAULT '0',
  clear_l3 VARCHAR(1) NOT NULL DEFAULT '0', clear_l4 VARCHAR(1) NOT NULL DEFAULT '0',
  clear_l5 VARCHAR(1) NOT NULL DEFAULT '0',
  security_online   VARCHAR(1)   NOT NULL DEFAULT '0',
  reader_func       INT          NOT NULL DEFAULT 0,    -- 1 => copy to TA dir
  -- MU config (FormatFileMU widths)
  door_lock VARCHAR(2) NOT NULL DEFAULT '', alarm_door VARCHAR(2) NOT NULL DEFAULT '', alarm_time VARCHAR(2) NOT NULL DEFAULT '',
  -- CRU config 1 (FormatFileCRU widths)
  write_oncard VARCHAR(1) NOT NULL DEFAULT '', active_keypad VARCHAR(1) NOT NULL DEFAULT '', active_keyduty VARCHAR(1) NOT NULL DEFAULT '',
  display_duty1 VARCHAR(1) NOT NULL DEFAULT '', display_duty2 VARCHAR(1) NOT NULL DEFAULT '',
  display_duty3 VARCHAR(1) NOT NULL DEFAULT '', display_duty4 VARCHAR(1) NOT NULL DEFAULT '',
  duty1_time1 VARCHAR(8) NOT NULL DEFAULT '', duty1_time2 VARCHAR(8) NOT NULL DEFAULT '', duty1_time3 VARCHAR(8) NOT NULL DEFAULT '', duty1_time4 VARCHAR(8) NOT NULL DEFAULT '', duty1_time5 VARCHAR(8) NOT NULL DEFAULT '',
  duty2_time1 VARCHAR(8) NOT NULL DEFAULT '', duty2_time2 VARCHAR(8) NOT NULL DEFAULT '', duty2_time3 VARCHAR(8) NOT NULL DEFAULT '', duty2_time4 VARCHAR(8) NOT NULL DEFAULT '', duty2_time5 VARCHAR(8) NOT NULL DEFAULT '',
  duty3_time1 VARCHAR(8) NOT NULL DEFAULT '', duty3_time2 VARCHAR(8) NOT NULL DEFAULT '', duty3_time3 VARCHAR(8) NOT NULL DEFAULT '', duty3_time4 VARCHAR(8) NOT NULL DEFAULT '', duty3_time5 VARCHAR(8) NOT NULL DEFAULT '',
  duty4_time1 VARCHAR(8) NOT NULL DEFAULT '', duty4_time2 VARCHAR(8) NOT NULL DEFAULT '', duty4_time3 VARCHAR(8) NOT NULL DEFAULT '', duty4_time4 VARCHAR(8) NOT NULL DEFAULT '', duty4_time5 VARCHAR(8) NOT NULL DEFAULT '',
  finger_identify VARCHAR(1) NOT NULL DEFAULT '', language VARCHAR(1) NOT NULL DEFAULT '', key_beep VARCHAR(1) NOT NULL DEFAULT '',
  display_bright VARCHAR(2) NOT NULL DEFAULT '', volume VARCHAR(2) NOT NULL DEFAULT '', time_off_display VARCHAR(2) NOT NULL DEFAULT '',
  config_gprs VARCHAR(1) NOT NULL DEFAULT '', alarm_mode VARCHAR(1) NOT NULL DEFAULT '', access_mode VARCHAR(1) NOT NULL DEFAULT '',
  time_off_out2 VARCHAR(2) NOT NULL DEFAULT '', time_off_out3 VARCHAR(2) NOT NULL DEFAULT '', time_off_out4 VARCHAR(2) NOT NULL DEFAULT '',
  clock_color_normal VARCHAR(1) NOT NULL DEFAULT '', clock_color_unlock VARCHAR(1) NOT NULL DEFAULT '', clock_color_alarm VARCHAR(1) NOT NULL DEFAULT '',
  auto_time VARCHAR(1) NOT NULL DEFAULT '', read_serial VARCHAR(1) NOT NULL DEFAULT '', out_of_service VARCHAR(1) NOT NULL DEFAULT '',
  time_off_out1_e37 VARCHAR(2) NOT NULL DEFAULT '', time_off_out2_e37 VARCHAR(2) NOT NULL DEFAULT '',
  time_off_out1_e39 VARCHAR(2) NOT NULL DEFAULT '', time_off_out2_e39 VARCHAR(2) NOT NULL DEFAULT '',
  -- CRU config 2 (FormatFileCRU2)
  timeshowmess VARCHAR(20) NOT NULL DEFAULT '', timeonpicture VARCHAR(20) NOT NULL DEFAULT '', writetransloop VARCHAR(20) NOT NULL DEFAULT '',
  timezone0_unlock VARCHAR(20) NOT NULL DEFAULT '', usecardantipassback VARCHAR(20) NOT NULL DEFAULT '', prox_format VARCHAR(20) NOT NULL DEFAULT '',
  fing_security VARCHAR(20) NOT NULL DEFAULT '', rd2mode VARCHAR(20) NOT NULL DEFAULT '', rd2duty VARCHAR(20) NOT NULL DEFAULT '',
  vdo_volume VARCHAR(20) NOT NULL DEFAULT '', screen_server VARCHAR(20) NOT NULL DEFAULT '', camera VARCHAR(20) NOT NULL DEFAULT '',
  capt_preview VARCHAR(20) NOT NULL DEFAULT '', mifare_std VARCHAR(20) NOT NULL DEFAULT '', mifare_uid VARCHAR(20) NOT NULL DEFAULT '',
  PRIMARY KEY (reader_no),
  KEY ix_reader_door (door_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbzone_group (
  group_code        VARCHAR(13)  NOT NULL,
  reader_no         VARCHAR(5)   NOT NULL,
  time_code         VARCHAR(2)   NOT NULL DEFAULT '00', -- '00' = always; getString goes into ID file
  PRIMARY KEY (group_code, reader_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbconfigcorp (
  config_code       VARCHAR(10)  NOT NULL,
  save_digit        VARCHAR(16)  NOT NULL DEFAULT '',
  master_card1 VARCHAR(16) NOT NULL DEFAULT '', master_card2 VARCHAR(16) NOT NULL DEFAULT '',
  master_card3 VARCHAR(16) NOT NULL DEFAULT '', master_card4 VARCHAR(16) NOT NULL DEFAULT '',
  master_card5 VARCHAR(16) NOT NULL DEFAULT '',
  card_pattern      VARCHAR(16)  NOT NULL DEFAULT '',
  display_digit     VARCHAR(16)  NOT NULL DEFAULT '',
  customer_code     VARCHAR(3)   NOT NULL DEFAULT '',
  start_digit       VARCHAR(2)   NOT NULL DEFAULT '',
  issue_digit       VARCHAR(2)   NOT NULL DEFAULT '',
  duplicate_time    VARCHAR(2)   NOT NULL DEFAULT '',
  key_card2         VARCHAR(12)  NOT NULL DEFAULT '',   -- hex, 6 bytes
  block_id          INT          NOT NULL DEFAULT -1,   -- rs.getInt; -1 = not set
  PRIMARY KEY (config_code)
) DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- time tables (file generators)
-- NOTE: get*File() loops assume keys 1..N, unique and ascending; duplicates or
-- out-of-range keys make them loop forever: the CHECKs keep them in range.
CREATE TABLE IF NOT EXISTS dbevent (
  event_code        INT          NOT NULL,              -- 1..50
  event_act         VARCHAR(10)  NOT NULL DEFAULT '',
  th_desc           VARCHAR(100) NOT NULL DEFAULT '',
  en_desc           VARCHAR(100) NOT NULL DEFAULT '',
  software_act      VARCHAR(10)  NOT NULL DEFAULT '0000000000',
  email1 VARCHAR(100) NOT NULL DEFAULT '', email2 VARCHAR(100) NOT NULL DEFAULT '',
  email3 VARCHAR(100) NOT NULL DEFAULT '', email4 VARCHAR(100) NOT NULL DEFAULT '',
  email5 VARCHAR(100) NOT NULL DEFAULT '',
  PRIMARY KEY (event_code),
  CHECK (event_code BETWEEN 1 AND 50)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbholiday (
  holi_date         DATE         NOT NULL,
  PRIMARY KEY (holi_date)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbtimedesc (
  time_id           INT          NOT NULL,
  time1 VARCHAR(8) NOT NULL DEFAULT '', time2 VARCHAR(8) NOT NULL DEFAULT '', time3 VARCHAR(8) NOT NULL DEFAULT '',
  time4 VARCHAR(8) NOT NULL DEFAULT '', time5 VARCHAR(8) NOT NULL DEFAULT '',   -- 'HHmmHHmm'
  pin_flag1 VARCHAR(1) NOT NULL DEFAULT '0', pin_flag2 VARCHAR(1) NOT NULL DEFAULT '0', pin_flag3 VARCHAR(1) NOT NULL DEFAULT '0',
  pin_flag4 VARCHAR(1) NOT NULL DEFAULT '0', pin_flag5 VARCHAR(1) NOT NULL DEFAULT '0',
  fp_flag1 VARCHAR(1) NOT NULL DEFAULT '0', fp_flag2 VARCHAR(1) NOT NULL DEFAULT '0', fp_flag3 VARCHAR(1) NOT NULL DEFAULT '0',
  fp_flag4 VARCHAR(1) NOT NULL DEFAULT '0', fp_flag5 VARCHAR(1) NOT NULL DEFAULT '0',
  PRIMARY KEY (time_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbtimezone (
  time_code         VARCHAR(2)   NOT NULL,              -- '01'..'20' (getInt and = ?)
  day_type          VARCHAR(1)   NOT NULL,              -- '1'..'8' (8 = holiday)
  time_id           INT          NOT NULL,
  PRIMARY KEY (time_code, day_type),
  CHECK (CHAR_LENGTH(time_code) = 2 AND time_code BETWEEN '01' AND '20'),
  CHECK (day_type BETWEEN '1' AND '8')
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbunlock (
  day_type          INT          NOT NULL,              -- 1..8
  group1            VARCHAR(1)   NOT NULL DEFAULT '0',
  group2            VARCHAR(1)   NOT NULL DEFAULT '0',
  time1 VARCHAR(8) NOT NULL DEFAULT '', time2 VARCHAR(8) NOT NULL DEFAULT '', time3 VARCHAR(8) NOT NULL DEFAULT '',
  time4 VARCHAR(8) NOT NULL DEFAULT '', time5 VARCHAR(8) NOT NULL DEFAULT '',
  PRIMARY KEY (day_type), CHECK (day_type BETWEEN 1 AND 8)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dblock (
  day_type          INT          NOT NULL,
  time1 VARCHAR(8) NOT NULL DEFAULT '', time2 VARCHAR(8) NOT NULL DEFAULT '', time3 VARCHAR(8) NOT NULL DEFAULT '',
  time4 VARCHAR(8) NOT NULL DEFAULT '', time5 VARCHAR(8) NOT NULL DEFAULT '',
  PRIMARY KEY (day_type), CHECK (day_type BETWEEN 1 AND 8)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbtimeon_out4 (
  day_type          INT          NOT NULL,
  time1 VARCHAR(13) NOT NULL DEFAULT '', time2 VARCHAR(13) NOT NULL DEFAULT '', time3 VARCHAR(13) NOT NULL DEFAULT '',
  time4 VARCHAR(13) NOT NULL DEFAULT '', time5 VARCHAR(13) NOT NULL DEFAULT '', time6 VARCHAR(13) NOT NULL DEFAULT '',
  time7 VARCHAR(13) NOT NULL DEFAULT '', time8 VARCHAR(13) NOT NULL DEFAULT '', time9 VARCHAR(13) NOT NULL DEFAULT '',
  time10 VARCHAR(13) NOT NULL DEFAULT '', time11 VARCHAR(13) NOT NULL DEFAULT '', time12 VARCHAR(13) NOT NULL DEFAULT '',
  time13 VARCHAR(13) NOT NULL DEFAULT '', time14 VARCHAR(13) NOT NULL DEFAULT '', time15 VARCHAR(13) NOT NULL DEFAULT '',
  time16 VARCHAR(13) NOT NULL DEFAULT '', time17 VARCHAR(13) NOT NULL DEFAULT '', time18 VARCHAR(13) NOT NULL DEFAULT '',
  time19 VARCHAR(13) NOT NULL DEFAULT '', time20 VARCHAR(13) NOT NULL DEFAULT '', time21 VARCHAR(13) NOT NULL DEFAULT '',
  time22 VARCHAR(13) NOT NULL DEFAULT '', time23 VARCHAR(13) NOT NULL DEFAULT '', time24 VARCHAR(13) NOT NULL DEFAULT '',
  time25 VARCHAR(13) NOT NULL DEFAULT '', time26 VARCHAR(13) NOT NULL DEFAULT '', time27 VARCHAR(13) NOT NULL DEFAULT '',
  time28 VARCHAR(13) NOT NULL DEFAULT '', time29 VARCHAR(13) NOT NULL DEFAULT '', time30 VARCHAR(13) NOT NULL DEFAULT '',  -- 'HHmmss-HHmmss'
  PRIMARY KEY (day_type), CHECK (day_type BETWEEN 1 AND 8)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbworkcode (
  work_code         VARCHAR(10)  NOT NULL,
  map_output        VARCHAR(20)  NOT NULL DEFAULT '',
  PRIMARY KEY (work_code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbmapduty (
  duty_in           VARCHAR(5)   NOT NULL,
  duty_out          VARCHAR(5)   NOT NULL DEFAULT '',
  PRIMARY KEY (duty_in)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbcompany (
  com_email         VARCHAR(100) NOT NULL DEFAULT '',
  mail_smtp         VARCHAR(100) NOT NULL DEFAULT '',
  mail_user         VARCHAR(100) NOT NULL DEFAULT '',
  mail_pass         VARCHAR(100) NOT NULL DEFAULT '',
  mail_type         VARCHAR(10)  NOT NULL DEFAULT '',
  mail_port         VARCHAR(6)   NOT NULL DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- runtime tables written by the server
CREATE TABLE IF NOT EXISTS dbserver (
  server_host       VARCHAR(45)  NOT NULL,              -- INI [SERVER] SERVER_IPADDRESS
  status_sw VARCHAR(1) NOT NULL DEFAULT '0',
  status_p1 VARCHAR(1) NOT NULL DEFAULT '0', status_p2 VARCHAR(1) NOT NULL DEFAULT '0',
  status_p3 VARCHAR(1) NOT NULL DEFAULT '0', status_p4 VARCHAR(1) NOT NULL DEFAULT '0',
  -- written with DatetimeUtil.getCurrentDateTime() = 'dd/MM/yyyy HH:mm:ss' -> not a DATETIME literal
  time_opensw VARCHAR(19) NOT NULL DEFAULT '', time_closesw VARCHAR(19) NOT NULL DEFAULT '',
  time_openp1 VARCHAR(19) NOT NULL DEFAULT '', time_closep1 VARCHAR(19) NOT NULL DEFAULT '',
  time_openp2 VARCHAR(19) NOT NULL DEFAULT '', time_closep2 VARCHAR(19) NOT NULL DEFAULT '',
  time_openp3 VARCHAR(19) NOT NULL DEFAULT '', time_closep3 VARCHAR(19) NOT NULL DEFAULT '',
  time_openp4 VARCHAR(19) NOT NULL DEFAULT '', time_closep4 VARCHAR(19) NOT NULL DEFAULT '',
  PRIMARY KEY (server_host)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbqprocess (
  door_id           VARCHAR(4)   NOT NULL,
  act_request       VARCHAR(2)   NOT NULL,
  act_time          VARCHAR(17)  NOT NULL DEFAULT '',   -- 'yyyyMMddHHmmssSSS'
  act_running       INT          NOT NULL DEFAULT 0,    -- act_running + 1
  ip_address        VARCHAR(15)  NOT NULL DEFAULT '',
  PRIMARY KEY (door_id, act_request)                    -- insert-else-update pattern
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbresult (
  running_code      VARCHAR(50)  NOT NULL,
  door_id           VARCHAR(20)  NOT NULL,              -- TAFF door id, or Hanvon device_code
  ip_address        VARCHAR(15)  NOT NULL DEFAULT '',
  act_request       VARCHAR(10)  NOT NULL DEFAULT '',
  act_response      VARCHAR(10)  NOT NULL DEFAULT '',   -- 'W' = waiting
  data_request      TEXT         NULL,
  data_response     TEXT         NULL,                  -- may hold JSON (Hanvon)
  PRIMARY KEY (running_code, door_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbtransaction (
  date_event        DATE         NOT NULL,              -- 'yyyy-MM-dd'
  time_event        TIME         NOT NULL,              -- 'HH:mm:ss'
  reader_no         VARCHAR(5)   NOT NULL DEFAULT '',
  event_code        VARCHAR(2)   NOT NULL DEFAULT '',
  idcard            VARCHAR(16)  NOT NULL DEFAULT '',
  workday           DATETIME     NULL,
  ip_address        VARCHAR(15)  NOT NULL DEFAULT '',
  duty              VARCHAR(2)   NOT NULL DEFAULT '',
  data_seq          VARCHAR(10)  NOT NULL DEFAULT '',
  data_blank        VARCHAR(50)  NOT NULL DEFAULT '',
  work_code         VARCHAR(10)  NOT NULL DEFAULT '',
  temperature       VARCHAR(10)  NOT NULL DEFAULT '',
  wearmask          VARCHAR(2)   NOT NULL DEFAULT '',
  KEY ix_trans_id (idcard, date_event),
  KEY ix_trans_day (date_event, reader_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbtransaction_ev LIKE dbtransaction;

CREATE TABLE IF NOT EXISTS dbtrans_event (
  date_event        DATE         NOT NULL,
  time_event        TIME         NOT NULL,
  reader_no         VARCHAR(5)   NOT NULL DEFAULT '',
  event_code        VARCHAR(2)   NOT NULL DEFAULT '',
  workday           DATETIME     NULL,
  ip_address        VARCHAR(15)  NOT NULL DEFAULT '',
  KEY ix_tev_day (date_event, reader_no)
) DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- views
-- Read by checkTransactionCurrentDateByIDAndReader (columns idcard, reader_no); never created by the code.
CREATE OR REPLACE VIEW view_transaction AS
  SELECT * FROM dbtransaction WHERE date_event = CURDATE();

-- view_employee_expire is DROPped and re-CREATEd at run time by createViewEmployeeIDExpire(days);
-- an initial definition (days = -4) keeps getIDExpireProcess usable before that runs.
CREATE OR REPLACE VIEW view_employee_expire AS
  SELECT idcard, st_date, st_time, ex_date, ex_time, group_code FROM dbemployee
  WHERE ex_date BETWEEN (CURDATE() + INTERVAL -4 DAY) AND CURDATE();

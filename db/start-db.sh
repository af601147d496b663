#!/bin/bash
# Starts the program's main database: a MariaDB server (MySQL protocol, BASE_TYPE "0") on 127.0.0.1,
# with its own data folder, the databases taff (program) and taff_test (tests), user taff / password taff,
# and the schema src/main/resources/db/schema.sql loaded into both. Safe to run again (already running -> ok).
#   db/start-db.sh          install if missing, start, create, load schema
#   db/start-db.sh stop     stop the server started here
# Settings (environment): TAFF_DB_DIR (default /tmp/taff-mariadb), TAFF_DB_PORT (default 3306)
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
DATA="${TAFF_DB_DIR:-/tmp/taff-mariadb}"
PORT="${TAFF_DB_PORT:-3306}"
SOCK="$DATA/mysqld.sock"
SCHEMA="$ROOT/src/main/resources/db/schema.sql"
ME="$(id -un)"
SUDO=""; [ "$(id -u)" != 0 ] && SUDO="sudo"
export PATH="$PATH:/usr/sbin:/sbin"

client() { mariadb --no-defaults --socket="$SOCK" -u "$ME" "$@"; }
running() { mariadb-admin --no-defaults --socket="$SOCK" -u "$ME" ping >/dev/null 2>&1; }

if [ "$1" = "stop" ]; then
	if running; then mariadb-admin --no-defaults --socket="$SOCK" -u "$ME" shutdown; echo "MariaDB stopped"; else echo "MariaDB not running"; fi
	exit 0
fi

if ! command -v mariadbd >/dev/null 2>&1; then
	echo "Installing mariadb-server ..."
	$SUDO apt-get update -q
	DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q mariadb-server mariadb-client
	# the package may start the system-wide service on port 3306: this script runs its own server instead
	$SUDO service mariadb stop >/dev/null 2>&1 || true
fi

if running; then
	echo "MariaDB already running (socket $SOCK)"
else
	mkdir -p "$DATA"
	if [ ! -d "$DATA/mysql" ]; then
		mariadb-install-db --no-defaults --datadir="$DATA" --user="$ME" --auth-root-authentication-method=socket >"$DATA/install.log" 2>&1 \
			|| { cat "$DATA/install.log"; exit 1; }
	fi
	setsid mariadbd --no-defaults --datadir="$DATA" --socket="$SOCK" --pid-file="$DATA/mysqld.pid" \
		--bind-address=127.0.0.1 --port="$PORT" --user="$ME" --log-error="$DATA/error.log" \
		--character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci </dev/null >/dev/null 2>&1 &
	for i in $(seq 1 60); do running && break; sleep 0.5; done
	running || { echo "MariaDB did not start (port $PORT in use?); see $DATA/error.log"; tail -20 "$DATA/error.log"; exit 1; }
	echo "MariaDB started on 127.0.0.1:$PORT (data $DATA)"
fi

client <<SQL
CREATE DATABASE IF NOT EXISTS taff CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS taff_test CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'taff'@'localhost' IDENTIFIED BY 'taff';
CREATE USER IF NOT EXISTS 'taff'@'127.0.0.1' IDENTIFIED BY 'taff';
GRANT ALL ON taff.* TO 'taff'@'localhost', 'taff'@'127.0.0.1';
GRANT ALL ON taff_test.* TO 'taff'@'localhost', 'taff'@'127.0.0.1';
SQL
client taff <"$SCHEMA"
client taff_test <"$SCHEMA"
echo "Database taff (and taff_test) ready: jdbc:mysql://127.0.0.1:$PORT/taff user taff password taff"

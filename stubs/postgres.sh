#!/bin/sh
# Stand-in for the InterBase server that held the state records: starts Debian's PostgreSQL
# (installing it where missing), creates the role "DB_USER" (password DB_PASSWORD) that the
# program names, the database whodb and the states table. Harmless to run again.
set -e
cd "$(dirname "$0")/.."
command -v pg_lsclusters >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql; }
set -- $(pg_lsclusters -h | head -n 1)
[ $# -gt 0 ] || { pg_createcluster 15 main; set -- 15 main; }
pg_ctlcluster "$1" "$2" status >/dev/null || pg_ctlcluster "$1" "$2" start
su postgres -c "psql -q -v ON_ERROR_STOP=1" <<'SQL'
SELECT 'CREATE ROLE "DB_USER" LOGIN PASSWORD ''DB_PASSWORD''' WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'DB_USER')\gexec
SELECT 'CREATE DATABASE whodb OWNER "DB_USER"' WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = 'whodb')\gexec
SQL
PGPASSWORD=DB_PASSWORD PGOPTIONS="-c client_min_messages=warning" psql -q -h localhost -U DB_USER -d whodb -f src/main/resources/states.sql

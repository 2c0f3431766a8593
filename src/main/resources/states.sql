-- The state records that who.DatabaseActualizer reads; activecol holds who.core.Event's state
-- codes (0 inactive, 1 active, 2 off, 3 unknown). starttime keeps milliseconds, as the
-- java.sql.Timestamp that the poll compares it with.
CREATE TABLE IF NOT EXISTS states (
    starttime timestamp(3) NOT NULL,
    username  varchar(64)  NOT NULL,
    activecol smallint     NOT NULL,
    location  varchar(255) NOT NULL,
    mood      varchar(255) NOT NULL
);

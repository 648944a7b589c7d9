#!/bin/sh
# cloud-smb-server.sh start|stop : the classroom cloud's disk for the tests: Debian's smbd on the
# loopback address, SMB1 (what jcifs 1.3.17 speaks), port $SMB_PORT (not 445), files under
# $SMB_DIR (outside the checkout: smbd reaches the shares as another user). Accounts (password
# $SMB_PASS) match the access point stand-in's: teacher1, student1, student2. Each account's disk
# is the share named after it (folder ClassroomCloud/<name>); the teacher also reaches every disk
# through the share ClassroomCloud. Needs root; idempotent.
set -eu
D=${SMB_DIR:-/tmp/cloud-smb}; R=$D/run; PIDF=$R/pid/smbd.pid
P=${SMB_PASS:-Secret123}; PORT=${SMB_PORT:-1446}; OWNER=cloudsmb
USERS="teacher1 student1 student2"
if [ "${1:-start}" = stop ]; then PID=$(cat $PIDF 2>/dev/null || true)
  if [ -n "$PID" ] && kill -0 "$PID" 2>/dev/null; then kill "$PID"
    for i in $(seq 50); do [ -f $PIDF ] || break; sleep 0.1; done; fi
  rm -f $PIDF; echo stopped; exit 0; fi
command -v smbd >/dev/null || { apt-get update -qq; DEBIAN_FRONTEND=noninteractive \
  apt-get install -y -qq --no-install-recommends samba >/dev/null; }
mkdir -p $R/private $R/lock $R/state $R/cache $R/pid $R/ncalrpc $R/log; chmod 700 $R/private
chmod 755 $D  # the shares' user passes through it
id "$OWNER" >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin "$OWNER"
cat > $D/smb.conf <<CONF
[global]
   interfaces = lo
   bind interfaces only = yes
   smb ports = $PORT
   disable netbios = yes
   server min protocol = NT1
   ntlm auth = ntlmv2-only
   private dir = $R/private
   lock directory = $R/lock
   state directory = $R/state
   cache directory = $R/cache
   pid directory = $R/pid
   ncalrpc dir = $R/ncalrpc
   passdb backend = tdbsam:$R/private/passdb.tdb
   log file = $R/log/smbd.log
   load printers = no
   disable spoolss = yes
[ClassroomCloud]
   path = $D/ClassroomCloud
   read only = no
   valid users = teacher1
   force user = $OWNER
CONF
for U in $USERS; do
  mkdir -p $D/ClassroomCloud/$U
  printf '[%s]\n   path = %s\n   read only = no\n   valid users = %s\n   force user = %s\n' \
    "$U" "$D/ClassroomCloud/$U" "$U" "$OWNER" >> $D/smb.conf
  id "$U" >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin "$U"
  printf '%s\n%s\n' "$P" "$P" | smbpasswd -c $D/smb.conf -s -a "$U" >/dev/null 2>&1
done
chown -R "$OWNER" $D/ClassroomCloud
if [ -f $PIDF ] && kill -0 "$(cat $PIDF)" 2>/dev/null; then echo "smbd already running"; exit 0; fi
smbd -D -s $D/smb.conf
for i in $(seq 50); do ss -ltn | grep -q ":$PORT " && break; sleep 0.1; done
echo "smbd pid $(cat $PIDF) on port $PORT"

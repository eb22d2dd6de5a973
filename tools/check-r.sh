#!/usr/bin/env bash
# Fails the build when aapt's R ($1) gives a resource another value than the project's R.java ($2),
# which stays the compiled R: res/values/public.xml pins each resource to its R.java value.
set -eu
fields() {  # "type.name value" for each int field, hex or decimal
  awk '/static final class [a-z]+/ { t = $5 }
       match($0, /int [A-Za-z0-9_]+ *= *(0x)?[0-9a-fA-F]+;/) {
         s = substr($0, RSTART + 4, RLENGTH - 5); gsub(/ /, "", s); split(s, a, "="); print t "." a[1], a[2] }' "$1"
}
declare -A want
while read -r name value; do want[$name]=$((value)); done < <(fields "$2")
bad=0
while read -r name value; do
  if [ "${want[$name]-}" != "$((value))" ]; then
    echo "R mismatch: $name is $value in aapt's R, ${want[$name]-absent} in R.java" >&2
    bad=1
  fi
done < <(fields "$1")
exit $bad

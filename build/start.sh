#!/usr/bin/env bash
# The README's start command: starts, on this machine only, the MQTT broker (Debian's mosquitto),
# the API server and the box stand-in of stubs/, then runs the app from its launcher activity under
# Robolectric (com.elmenix.growthbox.AppRun), which saves a picture of each screen in target/screens.
# Everything it started stops when the app run ends or on Ctrl-C.
# Usage: build/start.sh [API_PORT] [MQTT_PORT]   (defaults 8787 and 1883)
set -euo pipefail
cd "$(dirname "$0")/.."
api_port=${1:-8787}
mqtt_port=${2:-1883}
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT INT TERM

mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
cp="target/classes:$(cat target/cp.txt)"

printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$mqtt_port" > target/mosquitto.conf
/usr/sbin/mosquitto -c target/mosquitto.conf & pids+=($!)
java -Dmqtt.broker.url="tcp://127.0.0.1:$mqtt_port" -cp "$cp" stubserver.ApiServer "$api_port" & pids+=($!)
sleep 1
java -cp "$cp" -Dapi.url="http://127.0.0.1:$api_port/" boxstub.BoxStandIn "tcp://127.0.0.1:$mqtt_port" + < /dev/null & pids+=($!)

mvn -B -q surefire:test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapi.url="http://127.0.0.1:$api_port/" -Dmqtt.broker.url="tcp://127.0.0.1:$mqtt_port"

#!/usr/bin/env bash
# Starts the stand-in server (stubs/StubServer.java) on this machine, runs the command given, then
# stops the server. The TLS certificate for its names is made here at run time, in stubs/tls/
# (not committed); surefire's argLine trusts it and maps the names to 127.0.0.1 (stubs/hosts).
# Usage: bash stubs/run.sh COMMAND... [STUB_DATA=folder to serve another data set]
set -eu
cd "$(dirname "$0")/.."
tls=stubs/tls
names=api.heweather.com,www.weather.com.cn,www.homeapp.example,www.articles.example,updates.example
if [ ! -f $tls/trust.p12 ]; then
    mkdir -p $tls
    rm -f $tls/server.p12
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
        -ext SAN=$(echo dns:$names | sed 's/,/,dns:/g') -storetype PKCS12 \
        -keystore $tls/server.p12 -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias stub -keystore $tls/server.p12 -storepass changeit -file $tls/stub.cer
    keytool -importcert -noprompt -alias stub -file $tls/stub.cer -storetype PKCS12 \
        -keystore $tls/trust.p12 -storepass changeit
fi
mkdir -p target
java stubs/StubServer.java "${STUB_DATA:-stubs/data}" $tls/server.p12 changeit > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 1 60); do
    if grep -q "stub server up" target/stub-server.log; then break; fi
    if ! kill -0 $server 2>/dev/null; then cat target/stub-server.log; exit 1; fi
    sleep 0.5
done
"$@"

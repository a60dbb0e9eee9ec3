#!/bin/bash
# Makes the SDK server replacement's self-signed certificate (for ai.sdk.test and logs.sdk.test) once,
# in the folder given: sdk-test.jks serves as the server's key store and as the app JVM's trust store.
set -e
out="${1:-target}"
mkdir -p "$out"
[ -f "$out/sdk-test.jks" ] && exit 0
keytool -genkeypair -alias sdk-test -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=sdk.test" -ext "SAN=dns:ai.sdk.test,dns:logs.sdk.test,dns:sdk.test" \
    -keystore "$out/sdk-test.jks" -storepass changeit -keypass changeit -storetype JKS >/dev/null 2>&1

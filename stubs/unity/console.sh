#!/bin/bash
# Starts the game console (see README): builds, then runs unityconsole.GameConsole on the test
# class path with the settings that point the app's JVM at the SDK server replacement. Reads the
# console lines from standard input.
set -e
cd "$(dirname "$0")/../.."
mvn ${MVN_OFFLINE:+-o} -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/console.cp -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/server/hosts \
    -Djavax.net.ssl.trustStore=target/sdk-test.jks -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "target/test-classes:target/classes:$(cat target/console.cp)" unityconsole.GameConsole

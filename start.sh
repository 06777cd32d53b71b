#!/usr/bin/env bash
# Starts the adapter with what it needs: Redis when it is not running, the WireMock stand-in for
# the back ends (mappings in stubs/) on port 8089, then the service on port 8080.
set -e
cd "$(dirname "$0")"
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes
mvn -q -B dependency:copy -Dartifact=org.wiremock:wiremock-standalone:3.13.2 -DoutputDirectory=target
java -jar target/wiremock-standalone-3.13.2.jar --port 8089 --root-dir stubs --disable-banner &
trap 'kill $!' EXIT
mvn -q -B spring-boot:run

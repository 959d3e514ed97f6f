#!/usr/bin/env bash
# Starts or stops Debian's rabbitmq-server on 127.0.0.1:5672 for the community push (runs and tests).
set -eu
export RABBITMQ_NODE_IP_ADDRESS=127.0.0.1 ERL_EPMD_ADDRESS=127.0.0.1
case "${1:-start}" in
  start)
    rabbitmqctl status >/dev/null 2>&1 && exit 0
    nohup rabbitmq-server >/tmp/rabbitmq-server.log 2>&1 &
    for i in $(seq 60); do rabbitmqctl status >/dev/null 2>&1 && exit 0; sleep 2; done
    echo "rabbitmq-server did not start" >&2; exit 1 ;;
  stop) rabbitmqctl stop >/dev/null 2>&1 || true ;;
esac

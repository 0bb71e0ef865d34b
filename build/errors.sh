#!/usr/bin/env bash
# Compile errors of the files that the build keeps out (build/kept-out.txt).
#   build/errors.sh          all sources: Kotlin's errors in target/errors-kotlin.txt, then javac's
#                            over every .java (Kotlin's classes from the last build on the class
#                            path) in target/errors-java.txt, and a count per file of each.
#   build/errors.sh --list   recomputes the bare lines of build/kept-out.txt: starting from all
#                            sources less the lines with a reason, it drops the files that fail
#                            until Kotlin and javac both pass (a fixpoint).
set -uo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t
strip() { sed -n 's#^\[ERROR\] /[^ ]*/target/src/\([^:]*\.\(kt\|java\)\)[:].*#\1#p' | sort -u; }

if [ "${1:-}" = "--list" ]; then
  w=$(mktemp -d)   # clean compiles each round: no class of a file left out may linger
  grep -v '^#' build/kept-out.txt | grep '#' > $w/list || true
  for round in $(seq 1 60); do
    mvn -B -o clean compile -Dkept.out="$w/list" > $w/round.log 2>&1 && break
    strip < $w/round.log > $w/failing.txt
    n=$(wc -l < $w/failing.txt)
    echo "round $round: $n failing files"
    if [ "$n" = 0 ]; then tail -40 $w/round.log; exit 1; fi
    cat $w/failing.txt >> $w/list
  done
  { grep '^#' build/kept-out.txt; grep '#' $w/list; grep -v '#' $w/list | awk 'NF' | sort -u; } > $w/new
  mv $w/new build/kept-out.txt
  echo "in build: $(wc -l < $t/in-build.txt), kept out: $(grep -vc '^#' build/kept-out.txt)"
  exit 0
fi

: > $t/empty-list
mvn -B -o compile -Dkept.out="$PWD/$t/empty-list" > $t/all.log 2>&1
grep '^\[ERROR\] .*\.kt' $t/all.log | sort -u > $t/errors-kotlin.txt
mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=$t/cp.txt > /dev/null
mvn -B -o -q compile > /dev/null 2>&1   # restores target/classes from the list
find src/main/java stubs/java -name '*.java' 2>/dev/null > $t/all-java.txt
find $t/generated-sources/r -name '*.java' >> $t/all-java.txt
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d $t/javac-all \
  -cp "$t/classes:$(cat $t/cp.txt)" @$t/all-java.txt > $t/errors-java.txt 2>&1
echo "Kotlin errors: $(wc -l < $t/errors-kotlin.txt) in $(strip < $t/errors-kotlin.txt | wc -l) files (target/errors-kotlin.txt)"
echo "javac errors: $(grep -c ': error:' $t/errors-java.txt) in $(grep ': error:' $t/errors-java.txt | cut -d: -f1 | sort -u | wc -l) files (target/errors-java.txt)"

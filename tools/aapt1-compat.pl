# usage: find <aar>/res -name '*.xml' | perl aapt1-compat.pl
# Rewrites the res XML files of ONE unpacked AAR (written for aapt2) in place into what aapt v1 accepts:
#  - <id name="x"/>                          -> <item type="id" name="x"/>
#  - the same <attr> twice in one <declare-styleable> (aapt2 tolerates it): keep the first
#  - format="..." on an android: attr in a <declare-styleable> (aapt v1: "already been defined"): dropped
#  - "@id/x" -> "@+id/x" (aapt v1 can't resolve an id that is declared further down the same file)
#  - <macro name="m">v</macro> (aapt2 only): every "@macro/m" is replaced by v, the <macro> is dropped
#  - <dimen name="d">30%</dimen> (a fraction, aapt2 only) -> <item name="d" type="dimen" format="fraction">30%</item>
use strict;
use warnings;

my @files = grep { length } map { chomp; $_ } <STDIN>;

my %text;
for my $f (@files) {
  open(my $in, '<', $f) or die "$f: $!";
  local $/;
  $text{$f} = <$in>;
  close $in;
}

my %macro;
for my $f (grep { m{/values[^/]*/[^/]+$} } @files) {
  while ($text{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) {
    (my $v = $2) =~ s/^\s+|\s+$//g;
    $macro{$1} = $v;
  }
}
# a macro may name another macro
for (1 .. 5) {
  for my $k (keys %macro) { $macro{$k} =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; }
}

for my $f (@files) {
  my $xml = $text{$f};
  my $orig = $xml;

  if ($f =~ m{/values[^/]*/[^/]+$}) {
    $xml =~ s{<id(\s[^>]*?)\s*/>}{<item type="id"$1/>}g;
    $xml =~ s{<id(\s[^>]*?)>\s*</id>}{<item type="id"$1/>}g;
    $xml =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{$1 . styleable($2) . $3}gse;
    $xml =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
    $xml =~ s{<dimen(\s+name="[^"]+")\s*>\s*(-?[\d.]+%p?)\s*</dimen>}{<item$1 type="dimen" format="fraction">$2</item>}g;
  }
  $xml =~ s{"\@id/}{"\@+id/}g;
  $xml =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "$f: unknown macro $1\n"}ge;

  if ($xml ne $orig) {
    open(my $out, '>', $f) or die "$f: $!";
    print $out $xml;
    close $out;
  }
}

sub styleable {
  my ($body) = @_;
  my %seen;
  $body =~ s{(<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>))}{ $seen{$2}++ ? '' : $1 }gse;
  $body =~ s{(<attr\b[^>]*?\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g;
  $body =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]+")}{$1$2}g;
  return $body;
}

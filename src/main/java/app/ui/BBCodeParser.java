package app.ui;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Un BBCodeParser recoit un texte formaté en BBCodes en entrée et renvoie un CharSequence + une liste de BBSpan indiquant les regions et les styles à inclure dans le texte formaté.
 */
public final class BBCodeParser
{
    /**
     * Tag names match code case-insensitively. Codes must stay unique, because findTagType keeps
     * the last match.
     */
    public enum BBTagType {
        EMPHASIS("em"),
        ALERT("alert"),
        STRONG("strong"),
        IMAGE("img"),
        BOLD("b"),
        ITALICIZED("i"),
        UNDERLINED("u"),
        COLOR("color");

        private String code;

        BBTagType(String code)
        {
            this.code = code;
        }
    }

    public enum TextColor {
        POSITIVE("Positive"),
        NEGATIVE("Negative"),
        DARK("DarkText"),
        LIGHT("LightText");

        private String color;

        TextColor(String color)
        {
            this.color = color;
        }

        public final String getColor()
        {
            return color;
        }
    }

    /** POJO représentant un BBCode avec sa valeur, sa position de départ dans la chaine tokénisée ainsi que la région du contenu.
     */
    public static final class BBToken
    {
        /**
         * Offsets point into the original source, even for tokens found in nested content.
         * Self-closing tokens have contentStart == contentEnd == regionEnd and null content.
         */
        int regionStart;
        int regionEnd;
        int contentStart;
        int contentEnd;
        String tag;
        String value;
        private String content;

        BBToken(int regionStart, int regionEnd, String tag, String value, int contentStart, int contentEnd, String content) {
            this.regionStart = regionStart;
            this.regionEnd = regionEnd;
            this.contentStart = contentStart;
            this.contentEnd = contentEnd;
            this.tag = tag;
            this.value = value;
            this.content = content;
        }

        @Override
        public final String toString()
        {
            return "BBToken : REGION=" + regionStart + "," + regionEnd + "; TAG="+tag+"; VALUE="+value+"; CONTENT=("+contentStart+","+contentEnd+") "+content+";";
        }
    }

    /** POJO recevant une information de style à appliquer sur une région d'une chaîne.
     */
    public static final class BBSpan
    {
        /**
         * start and end are indexes into plainText. end stays 0 for self-closing tags, and also
         * until the closing tag is reached.
         */
        int start;
        int end;
        BBCodeParser.BBTagType tagType;
        String value;

        BBSpan(BBCodeParser.BBTagType type, int start, String value)
        {
            this(type, start, 0, value);
        }

        private BBSpan(BBCodeParser.BBTagType type, int start, int stop, String value)
        {
            this.end = 0;
            this.tagType = type;
            this.start = start;
            this.end = stop;
            this.value = value;
        }

        @Override
        public final String toString()
        {
            return "BBSpan : REGION=" + start + "," + end + "; TYPE="+tagType+"; VALUE="+value+";";
        }
    }

    /** Expression Régulière recherchant les !correspondances!.
     *   .(?<!\[)  = doit être précédé d'un caractère autre que [                                  (double crochet échappe le crochet)
     *   \[   '['  = commence par un crochet
     *   (     )   = groupé dans le 1er : contient le nom du tag
     *   [a-zA-Z]+ = le nom doit être consitué de lettres majuscules ou minuscules toutes confondues
     *   =?        = une optionnelle égalité
     *   (     )   = groupé dans le 2e : contient la valeur
     *     (     )= groupe contenant les alternatives autorisées pour la constitution de la valeur
     *     [^\s\[\]     = autorisé : tous les caractères autres que espace crochet_ouvrant_ou_fermant
     *                  = ainsi par défaut tous les caractères sont autorisés sauf [ ]
     *          |\[\[   = autorisé : si des crochets doivent être utilisés dans la valeur il n'est pas possible d'utiliser les crochets seuls ce qui aurait conflits. Il faut utiliser des crochets doublés.
     *          |\]\]   = autorisé : crochets fermants doublés
     *          )     )= fin de la liste d'alternatives
     *   *             = zéro, une, ou plusieurs fois
     *  \]     ]       = fini par un crochet
     *(?!\])= ignoré si le crochet fermant sert à échapper le crochet
     *(.*?) = groupé dans le 3e : contient le contenu non gourmand. exemple dans [test]abc[/test], le champ contenu ne contiendra que "abc"
     *(?<!\[)\[     = le crochet fermant ne doit pas être précédé d'un crochet ouvrant
     *      \/      = le crochet fermant contient un slash
     *        \1    = le contenu de ce qui a été capturé dans le champ 1 (le nom)
     *          \]  = le crochet fermant contient un crochet final
     *(?!\]) = ignoré si le crochet fermant sert à échapper le crochet
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("(?<!\\[)\\[([a-zA-Z]+)=?((?:[^\\s\\[\\]]|\\[\\[|\\]\\])*)\\](?!\\])(.*?)(?<!\\[)\\[/\\1\\](?!\\])", Pattern.DOTALL);

    /**
     * Same opening-tag syntax without a closing part. It also matches the opening tag of every
     * paired tag, which gives duplicate positions that parse resolves.
     */
    private static final Pattern SIMPLE_TAG_PATTERN = Pattern.compile("(?<!\\[)\\[([a-zA-Z]+)=?((?:[^\\s\\[\\]]|\\[\\[|\\]\\])*)\\](?!\\])");

    /** champ source contenant la chaine passée à l'entrée, sans modification */
    private CharSequence source = null;
    /** champ en sortie, chaine sans les codes BBCodes */
    CharSequence plainText = null;
    /** champ en sortie, liste des BBSpan à appliquer sur la region du texte d'origine */
    ArrayList<BBSpan> spans = null;

    /**
     * Longueur de la chaine source.
     */
    private int sourceLength = 0;

    /**
     * Sauvegarde l'index de la chaine en cours d'analyse (le pointeur)
     * et la valeur du caractère du pointeur.
     */
    private int position = 0;
    private char currentChar = '\0';

    /**
     * Filled once by the constructor and can hold several tokens for one position.
     */
    private ArrayList<BBToken> tokens = new ArrayList<BBToken>();

    /**
     * Lance le processus de tokénisation puis d'analyse.
     * 
     * @param source  chaine contenant les BBCodes
     */
    public BBCodeParser(CharSequence source) {
        this.source = source;
        sourceLength = source.length();
        String workingString = source.toString();

        // Every token must be known before parse runs, because parse looks tokens up by source
        // position.
        findTokens(workingString, 0);
        parse();
    }

    /*---------------------------------------------
     * PRE-TRAITEMENT : TOKENISATION
     *--------------------------------------------*/

    /**
     * Identifie récursivement les tokens dans la string et ajoute les instances dans this.tokens
     */
    private void findTokens(String subject, int offset)
    {
        // Adding offset makes matches inside nested content report positions in the full source.
        // For "[b]ab[/b]" at offset 0 the region is 0–9 and the content is 3–5.
        Matcher matcher = TAG_PATTERN.matcher(subject);
        while (matcher.find())
        {
            //récupère les informations sur le token trouvé
            matcher.group(); // normalement useless
            String tag = matcher.group(1);
            String value = matcher.group(2);
            String content = matcher.group(3);

            int regionStart = matcher.start() + offset;
            int regionEnd = matcher.end() + offset;
            int contentStart = matcher.start(3) + offset;
            int contentEnd = matcher.end(3) + offset;

            //ajoute le token en mémoire
            this.tokens.add(new BBToken(regionStart, regionEnd, tag, value, contentStart, contentEnd, content));

            //rappel récursif sur le sous-contenu
            findTokens(content, contentStart);
        }

        //recommencer pour les balises auto-fermantes
        matcher = SIMPLE_TAG_PATTERN.matcher(subject);
        while (matcher.find())
        {
            //récupère les informations sur le token trouvé
            matcher.group(); // normalement useless
            String tag = matcher.group(1);
            String value = matcher.group(2);

            int regionStart = matcher.start() + offset;
            int regionEnd = matcher.end() + offset;

            //ajoute le token en mémoire
            //le contenu est fixé à la région de token, et le contenu est vide.
            this.tokens.add(new BBToken(regionStart, regionEnd, tag, value, regionEnd, regionEnd, null));
        }
    }

    /*---------------------------------------------
     * ANALYSE DU TEXTE
     *--------------------------------------------*/

    private void parse()
    {
        //construit un dictionnaire de tokens indexé par regionStart (début de la balise code), ce qui permettra de rapidement vérifier si on est sur une balise au lieu du plain text
        SparseArray<BBToken> openTokens = new SparseArray<BBToken>(tokens.size());
        SparseArray<BBToken> closeTokens = new SparseArray<BBToken>(tokens.size());
        for(BBToken token : tokens) {
            // In each call the paired pass finishes before any simple pass reports the same
            // position, so the token kept here is the one with a content range.
            if (openTokens.indexOfKey(token.regionStart) >= 0) {
                //il existe déjà une balise ouvrante dans le même index (la recherche des balises auto-fermantes retrouve aussi les balises ouvrantes), on ignore ce token
                continue;
            }

            openTokens.put(token.regionStart, token);
            // Only tokens with a closing tag go in closeTokens, keyed by contentEnd, which is
            // where their "[/" starts.
            if (token.contentEnd != token.regionEnd)
            {
                //le token ne se ferme pas sur lui-même donc on doit trouver la balise fermante
                closeTokens.put(token.contentEnd, token);
            }
        }

        //prépare la liste en sortie et le buffer d'écriture
        StringBuilder stringbuilder = new StringBuilder();
        ArrayList<BBSpan> outSpans = new ArrayList<BBSpan>();

        //prépare le suivi des balises ouvertes et des balises imbriquées "physiquement" (à ne pas confondre avec les tokens, qui ont des imbrications "virtuelles")
        Stack<BBSpan> trackingOpenTags = new Stack<BBSpan>();
        Stack<BBToken> trackingOpenTokens = new Stack<BBToken>();

        //prépare l'outil d'analyse
        //-------------------------
        //(position et currentChar sont globales et relatives à la position de la lecture)
        //(char 0 correspond au premier caractère lu PAR notre parser et non nécessairement le début de la chaine original)
        //(mark et offset sont relatives à la position d'insertion de données)

        position = 0;
        currentChar = '\0';
        char nextChar = '\0';
        currentChar = position<sourceLength ? source.charAt(position) : '\0';
        int startChar = position; //position du 1er caractère non encore écrit (1er caractère après le précédent token), sert de "mark"
        // Counts the characters dropped so far; an output index is the source index minus offset.
        int offset = 0; //de combien a bougé l'index dans la chaine de sortie par rapport à l'index dans la chaine originale

        boolean isEscaping = false;

        //execute l'analyse
        while(currentChar != '\0') {

            //analyse d'un crochet ouvrant
            if ('[' == currentChar && !isEscaping) {
                nextChar = position<sourceLength-1 ? source.charAt(position+1) : '\0';
                if ('[' == nextChar) {
                    //deux crochets ouvrants : c'est un échappement
                    offset++;
                    stringbuilder.append(source, startChar, position);

                    startChar = position+1;
                    isEscaping = true;
                }
                else {
                    //cherche la position dans la liste des tokens pour voir si c'est une balise connue
                    boolean isClose = '/' == nextChar;

                    // A '[' is treated as a tag only at a recorded token position; any other '['
                    // stays as text.
                    BBToken token = isClose
                        ? closeTokens.get(position)
                        : openTokens.get(position);

                    //balise connue
                    if (token != null) {

                        int tagIndex = position;

                        trackingOpenTokens.push(token);

                        if (isClose) {
                            if (findTagType(token) != null) {
                                // Spans close in stack order, so the most recently opened span of
                                // a known type receives this end.
                                trackingOpenTags.peek().end = tagIndex-offset;
                                trackingOpenTags.pop();
                            }
                        } else {
                            // Tags of an unknown type are still removed from the text but produce
                            // no span.
                            BBTagType tagType = findTagType(token);
                            if (tagType != null) {
                                String tagValue = token.value;
                                BBSpan tagSpan = new BBSpan(tagType, tagIndex-offset, tagValue);
                                if (token.contentEnd != token.regionEnd) //ne met dans le tracker que si ce span n'est pas auto-fermant
                                {
                                    trackingOpenTags.push(tagSpan);
                                }
                                outSpans.add(tagSpan);
                            }
                        }

                        // Copies the text between the previous mark and this tag before the tag is
                        // skipped.
                        stringbuilder.append(source, startChar, tagIndex);

                        //se positionner sur le contenu (on sortira de la balise d'ouverture et de la balise de fermeture)
                        int newPos = isClose ? token.regionEnd-token.contentEnd : token.contentStart-token.regionStart;
                        position += newPos - 1; //le -1 est parce que le while l'ajoutera encore
                        startChar = position+1;
                        offset += startChar-tagIndex;
                    }
                    //currentChar == '[' n'est pas une balise connue, il reste dans le texte
                }
            }

            //analyse d'un crochet fermant
            else if (']' == currentChar && !isEscaping) {
                nextChar = position<sourceLength-1 ? source.charAt(position+1) : '\0';
                // Same escape for closing brackets: "a]]b" gives "a]b". A single ']' stays as
                // text.
                if (']' == nextChar) {
                    offset++;
                    stringbuilder.append(source, startChar, position);

                    startChar = position+1;
                    isEscaping = true;
                }
            }

            //réinitialise le flag d'échappement
            else if (isEscaping) {
                isEscaping = false;
            }

            //se déplace d'un caractère
            //-------------------------
            nextChar = position<sourceLength-1 ? source.charAt(++position) : '\0';
            currentChar = nextChar;
        }

        //sauve la fin du texte si nécessaire, et termine l'analyse
        if (startChar < sourceLength) {
            stringbuilder.append(source, startChar, sourceLength);
        }

        plainText = stringbuilder;
        spans = outSpans;
    }


    /*---------------------------------------------
     * UTILS
     *--------------------------------------------*/

    private static BBTagType findTagType(BBToken token) {
        BBTagType type = null;
        if (token == null) {
            return type;
        }

        for(BBTagType p : BBTagType.values()) {
            // Upper-casing with Locale.US keeps "I" matching the "i" code. Under a Turkish default
            // locale the two would upper-case to different letters.
            boolean same = p.code != null && token.tag != null && p.code.toUpperCase(Locale.US).equals(token.tag.toUpperCase(Locale.US));
            if (same) {
                type = p;
            }
        }

        return type;
    }

}

// Stand-in for Tencent TAISDK (com.tencent.taisdk): scores a recording without a speech recogniser.
// It finds the voiced stretches and syllable-like energy peaks in the audio and compares them with
// the syllables expected from the reference text: completion is how much of the text was voiced,
// fluency follows the long pauses and the speaking rate, accuracy the signal quality and how well
// the syllable count matches. Pronunciation itself is not judged.
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SpeechScorer {
    private SpeechScorer() {
    }

    /**
     * Scoring here runs on the device from signal energy alone, whereas the SDK evaluates on
     * Tencent Cloud with speech recognition, so any speech with the expected syllable rhythm
     * scores like the reference text. scoreCoeff only reshapes accuracy: a value of 0 or less
     * counts as 1, and with coeff 2 an accuracy01 of 0.64 becomes 100 × 0.64^0.5 = 80.
     */
    static TAIOralEvaluationRet score(short[] pcm, int sampleRate, String refText, double scoreCoeff) {
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        List<String> words = new ArrayList<>();
        List<Integer> wordSyllables = new ArrayList<>();
        int expected = expectedSyllables(refText, words, wordSyllables);

        int frameLen = sampleRate / 50; // 20 ms
        int frames = pcm.length / frameLen;
        double[] rms = new double[frames];
        int clipped = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * frameLen; i < (f + 1) * frameLen; i++) {
                sum += (double) pcm[i] * pcm[i];
                if (Math.abs(pcm[i]) >= 32000) clipped++;
            }
            rms[f] = Math.sqrt(sum / frameLen);
        }
        int detected = 0;
        double speechRms = 0, noise = 1;
        int voicedCount = 0, first = -1, last = -1;
        boolean[] voiced = new boolean[frames];
        if (frames > 0) {
            double[] sorted = rms.clone();
            Arrays.sort(sorted);
            noise = Math.max(1, sorted[frames / 10]);
            double peak = sorted[Math.min(frames - 1, frames * 95 / 100)];
            double threshold = Math.max(150, noise + (peak - noise) * 0.25);
            for (int f = 0; f < frames; f++) voiced[f] = rms[f] > threshold;
            // close gaps of up to 40 ms, drop bursts shorter than 60 ms
            for (int f = 1; f < frames - 2; f++) {
                if (!voiced[f] && voiced[f - 1] && (voiced[f + 1] || voiced[f + 2])) voiced[f] = true;
            }
            for (int f = 0; f < frames; ) {
                if (!voiced[f]) { f++; continue; }
                int end = f;
                while (end < frames && voiced[end]) end++;
                if (end - f < 3) {
                    for (int k = f; k < end; k++) voiced[k] = false;
                } else {
                    detected += nuclei(rms, f, end, threshold);
                    if (first < 0) first = f;
                    last = end - 1;
                }
                f = end;
            }
            for (int f = 0; f < frames; f++) {
                if (voiced[f]) {
                    speechRms += rms[f];
                    voicedCount++;
                }
            }
        }
        if (expected == 0) expected = Math.max(1, detected);
        if (detected == 0) {
            ret.words = wordResults(words, wordSyllables, 0, 0, 0);
            return ret;
        }
        speechRms /= voicedCount;

        double completion = Math.min(1.0, detected / (double) expected);

        int span = last - first + 1;
        int pauseFrames = 0;
        for (int f = first; f <= last; ) {
            if (voiced[f]) { f++; continue; }
            int end = f;
            while (end <= last && !voiced[end]) end++;
            if (end - f > 15) pauseFrames += end - f; // pauses over 300 ms
            f = end;
        }
        double rate = detected / (span * 0.02);
        double ratePenalty = rate < 2.5 ? rate / 2.5 : rate > 6 ? 6 / rate : 1;
        double fluency = clamp((1 - pauseFrames / (double) span) * (0.6 + 0.4 * ratePenalty));

        double snrDb = 20 * Math.log10(speechRms / noise);
        double snrScore = clamp((snrDb - 6) / 24);
        double countMatch = 1 - Math.min(1, Math.abs(detected - expected) / (double) expected);
        double clipPenalty = 1 - Math.min(1, clipped / (double) pcm.length * 20);
        double accuracy01 = clamp(0.35 + 0.4 * snrScore + 0.25 * countMatch) * clipPenalty;
        double coeff = scoreCoeff > 0 ? scoreCoeff : 1;
        double accuracy = 100 * Math.pow(accuracy01, 1 / coeff);

        ret.pronAccuracy = accuracy;
        ret.pronFluency = fluency;
        ret.pronCompletion = completion;
        // suggestedScore scales accuracy by completion × (2 − completion): half the text voiced
        // gives accuracy × 0.75, and all of it leaves accuracy unchanged.
        ret.suggestedScore = accuracy * completion * (2 - completion);
        ret.words = wordResults(words, wordSyllables, detected, accuracy, fluency);
        return ret;
    }

    /** Counts energy peaks in a voiced stretch, with hysteresis so one syllable counts once. */
    private static int nuclei(double[] rms, int from, int to, double threshold) {
        double segPeak = 0;
        for (int f = from; f < to; f++) segPeak = Math.max(segPeak, rms[f]);
        double hi = threshold + 0.5 * (segPeak - threshold);
        double lo = threshold + 0.25 * (segPeak - threshold);
        int count = 0;
        boolean high = false;
        for (int f = from; f < to; f++) {
            double env = (rms[Math.max(from, f - 1)] + rms[f] + rms[Math.min(to - 1, f + 1)]) / 3;
            if (!high && env > hi) {
                high = true;
                count++;
            } else if (high && env < lo) {
                high = false;
            }
        }
        return Math.max(1, count);
    }

    /** Syllables expected from the text: vowel groups of Latin words, one per CJK character or digit. */
    static int expectedSyllables(String text, List<String> words, List<Integer> syllables) {
        if (text == null) return 0;
        int total = 0;
        for (String token : text.trim().split("[^\\p{L}\\p{N}']+")) {
            if (token.isEmpty()) continue;
            int n = 0;
            boolean inVowel = false;
            int latin = 0;
            for (char ch : token.toLowerCase().toCharArray()) {
                if (ch >= 'a' && ch <= 'z') {
                    latin++;
                    boolean v = "aeiouy".indexOf(ch) >= 0;
                    if (v && !inVowel) n++;
                    inVowel = v;
                } else if (Character.isLetterOrDigit(ch)) {
                    n++; // a CJK character or a digit
                    inVowel = false;
                }
            }
            String lower = token.toLowerCase();
            if (latin > 2 && lower.endsWith("e") && !lower.endsWith("le") && n > 1) n--;
            n = Math.max(1, n);
            words.add(token);
            syllables.add(n);
            total += n;
        }
        return total;
    }

    /** Words covered by the voiced syllables get the scores; the rest, nothing. */
    private static List<TAIOralEvaluationWord> wordResults(List<String> words, List<Integer> syllables,
                                                           int detected, double accuracy, double fluency) {
        List<TAIOralEvaluationWord> out = new ArrayList<>();
        int left = detected;
        for (int i = 0; i < words.size(); i++) {
            TAIOralEvaluationWord w = new TAIOralEvaluationWord();
            w.word = words.get(i);
            int need = syllables.get(i);
            double covered = left <= 0 ? 0 : Math.min(1, left / (double) need);
            left -= need;
            w.pronAccuracy = accuracy * covered;
            w.pronFluency = fluency * covered;
            out.add(w);
        }
        return out;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }
}

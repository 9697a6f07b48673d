/*
 * Checks the card-drawing endpoint: the img src it builds, that the PNG it points to is really
 * served, HTML escaping of the parameters, and that POST renders the same page as GET.
 */
package servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Test;

public class PokerTest {
	@ClassRule
	public static Servidor servidor = new Servidor();

	@Test
	public void laImagenDeLaCartaSeSirve() throws Exception {
		// Captures the src attribute value so that the image itself can be requested next.
		Matcher src = Pattern.compile("<img src=\"([^\"]*)\"")
				.matcher(servidor.pedir("GET", "/app/dibujo_carta?valor=10&palo=C", null));
		assertTrue(src.find());
		// valor=10 and palo=C give 10c.png, which is the value followed by the suit in lower case.
		assertEquals("/app/imagenesCartas/10c.png", src.group(1));
		servidor.pedir("GET", src.group(1), null);
		assertEquals(200, servidor.codigo);
		assertEquals("image/png", servidor.tipo);
	}

	@Test
	public void escapaLosParametrosEnElAtributo() throws Exception {
		String respuesta = servidor.pedir("GET", "/app/dibujo_carta?valor=%22%3E%3Cb&palo=c", null);
		// The raw value "><b must come back entity-escaped inside the attribute so that it cannot
		// close the tag.
		assertTrue(respuesta, respuesta.contains("src=\"/app/imagenesCartas/&quot;&gt;&lt;bc.png\""));
	}

	@Test
	public void sinParametroDaError() throws Exception {
		servidor.pedir("GET", "/app/dibujo_carta?valor=10", null);
		assertEquals(500, servidor.codigo);
	}

	@Test
	public void postDibujaLaMismaCarta() throws Exception {
		assertEquals(servidor.pedir("GET", "/app/dibujo_carta?valor=a&palo=t", null),
				servidor.pedir("POST", "/app/dibujo_carta", "valor=a&palo=t"));
	}
}

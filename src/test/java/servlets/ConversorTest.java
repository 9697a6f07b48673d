/*
 * Checks the temperature converter over HTTP, with one server shared by all tests in the class
 * through @ClassRule. The tests cover conversion from each input type, an unknown type, failing
 * input and the GET greeting.
 */
package servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;

public class ConversorTest {
	@ClassRule
	public static Servidor servidor = new Servidor();

	private static String convertir(String cuerpo) throws Exception {
		return servidor.pedir("POST", "/app/conversor_temperatura", cuerpo);
	}

	@Test
	public void convierteDesdeCadaTipo() throws Exception {
		String celsius = convertir("valor=100&tipo_temperatura=c");
		// The response is passed as the assertion message so a failure shows the whole page; 100 C
		// should give 212.0 F and 373.15 K.
		assertTrue(celsius, celsius.contains("Fharenheit: 212.0") && celsius.contains("kelvin: 373.15"));
		String kelvin = convertir("valor=273.15&tipo_temperatura=k");
		assertTrue(kelvin, kelvin.contains("Celsius: 0.0") && kelvin.contains("Fharenheit: 32.0"));
		String fahrenheit = convertir("valor=212&tipo_temperatura=f");
		assertTrue(fahrenheit, fahrenheit.contains("Celsius: 100.0"));
	}

	@Test
	public void tipoDesconocidoDaCeros() throws Exception {
		// An unrecognised type is expected to give 0.0 for every scale rather than an error.
		String respuesta = convertir("valor=50&tipo_temperatura=x");
		assertTrue(respuesta, respuesta.contains("Celsius: 0.0") && respuesta.contains("Fharenheit: 0.0")
				&& respuesta.contains("kelvin: 0.0"));
	}

	@Test
	public void sinTipoOValorNoNumericoDaError() throws Exception {
		// A missing type and a non-numeric value should both end in status 500, which pedir leaves
		// in servidor.codigo.
		convertir("valor=50");
		assertEquals(500, servidor.codigo);
		convertir("valor=abc&tipo_temperatura=c");
		assertEquals(500, servidor.codigo);
	}

	@Test
	public void getSaluda() throws Exception {
		assertEquals("Hola desde el SERVLET. GET!", servidor.pedir("GET", "/app/conversor_temperatura", null));
	}
}
